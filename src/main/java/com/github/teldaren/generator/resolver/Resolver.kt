/*
 * Turns table metadata into Kotlin source text. For each table, `of` builds a data class with one
 * property per column and a DAO interface with a single `findAll` query. It stores both strings in
 * a `Node` under the table name. Paths become package names by replacing '/' with '.'.
 */
package com.github.teldaren.generator.resolver

import com.github.teldaren.generator.dispatcher.CustomConfig
import com.github.teldaren.generator.dispatcher.TableInfo
import java.sql.Types.*

data class Node(val tableName: String, val daoTemplate: String, val modelTemplate: String)

class Resolver private constructor(val template: List<Node>) {

  companion object {
    fun of(config: CustomConfig, tableInfoList: List<TableInfo>) = Resolver(tableInfoList.map { table ->
      val name = camel(table.name)
      val modelPackage = config.tablePath.modelPath.replace('/', '.')
      val fields = table.columns.joinToString(",\n") {
        // The remark comment needs both `showRemark` and a non-empty remark. The "?" needs both
        // `showNullable` and a nullable column.
        val remark = if (config.showRemark && it.remark != "") "  /** ${it.remark} */\n" else ""
        val mark = if (config.showNullable && it.nullable) "?" else ""
        "$remark  var ${camel(it.name).decapitalize()}: ${type(it.type)}$mark"
      }
      // `pageHelper` switches the `findAll` return type between `Page` and `List`.
      val list = if (config.pageHelper) "com.github.pagehelper.Page" else "List"
      Node(table.name, """package ${config.tablePath.daoPath.replace('/', '.')}

import $modelPackage.$name
import org.apache.ibatis.annotations.Select

interface ${name}Dao {

  @Select("SELECT * FROM ${table.name}")
  fun findAll(): $list<$name>
}
""", """package $modelPackage

data class $name(
$fields
)
""")
    })

    private fun camel(name: String) = name.split('_').joinToString("") { it.capitalize() }

    /**
     * Unlisted codes, such as VARCHAR or TIME, fall back to "String".
     */
    private fun type(code: Int) = when (code) {
      BIT, BOOLEAN -> "Boolean"
      TINYINT, SMALLINT, INTEGER -> "Int"
      BIGINT -> "Long"
      REAL, FLOAT, DOUBLE -> "Double"
      DECIMAL -> "java.math.BigDecimal"
      DATE, TIMESTAMP -> "java.util.Date"
      else -> "String"
    }
  }
}
