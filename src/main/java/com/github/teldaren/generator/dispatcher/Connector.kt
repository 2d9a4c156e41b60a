/*
 * Reads table and column metadata from a database over JDBC. `of` loads the driver class and opens
 * one connection. It resolves the requested table names, or every table when none are given, then
 * reads each table's columns into `TableInfo` values that the returned Connector holds. The
 * connection is closed before `of` returns.
 */
package com.github.teldaren.generator.dispatcher

import java.sql.DriverManager

enum class DriverEnum(val driver: String) {
  MYSQL("com.mysql.cj.jdbc.Driver")
}

data class JDBC(val url: String, val driver: String, val user: String, val password: String, val tableName: List<String>)

data class TableInfo(val name: String, val columns: List<ColumnInfo>)

data class ColumnInfo(val name: String, val type: Int, val remark: String, val nullable: Boolean)

class Connector private constructor(val tableInfoList: List<TableInfo>) {

  companion object {
    fun of(jdbc: JDBC): Connector {
      // In a Gradle plugin DriverManager finds the driver only once it is loaded by name.
      Class.forName(jdbc.driver)
      DriverManager.getConnection(jdbc.url, jdbc.user, jdbc.password).use { connection ->
        val meta = connection.metaData
        // Each entry is a LIKE-style pattern, so one entry can match several tables, and duplicate
        // matches are kept. An empty list becomes "%".
        val names = jdbc.tableName.ifEmpty { listOf("%") }.flatMap {
          val rs = meta.getTables(connection.catalog, null, it, arrayOf("TABLE"))
          // Rows are read until `rs.next()` returns false.
          generateSequence { if (rs.next()) rs.getString("TABLE_NAME") else null }.toList()
        }
        return Connector(names.map {
          val rs = meta.getColumns(connection.catalog, null, it, "%")
          // A missing remark becomes "". A column counts as nullable only when IS_NULLABLE is
          // exactly "YES".
          TableInfo(it, generateSequence {
            if (!rs.next()) null
            else ColumnInfo(rs.getString("COLUMN_NAME"), rs.getInt("DATA_TYPE"), rs.getString("REMARKS") ?: "", rs.getString("IS_NULLABLE") == "YES")
          }.toList())
        })
      }
    }
  }
}
