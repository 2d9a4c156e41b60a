/*
 * Writes a template to the file `<path>/<tableName>.kt`, creating directories first and replacing
 * any existing file.
 */
package com.github.teldaren.generator.writer

import java.io.File

data class Outline(val template: String, val tableName: String, val path: String)

object Writer {

  fun dirAndFileWriter() = this

  fun write(outline: Outline) {
    val dir = File(outline.path).apply { mkdirs() }
    File(dir, "${outline.tableName}.kt").writeText(outline.template)
  }
}
