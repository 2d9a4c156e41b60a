/*
 * Holds the generation options and the model and DAO paths.
 */
package com.github.teldaren.generator.dispatcher

data class CustomConfig(val showRemark: Boolean, val pageHelper: Boolean, val showNullable: Boolean, val tablePath: TablePath)

data class TablePath(val modelPath: String, val daoPath: String)
