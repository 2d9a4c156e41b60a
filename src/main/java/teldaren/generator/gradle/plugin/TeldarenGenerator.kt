/*
 * Settings a build script fills in for the generator task.
 */
package teldaren.generator.gradle.plugin

import com.github.teldaren.generator.dispatcher.DriverEnum

open class TeldarenGenerator {

  var showRemark: Boolean = false
  var pageHelper: Boolean = false
  var showNullable: Boolean = true
  var modelPath: String = "model"
  var daoPath: String = "dao"
  /**
   * Left null by default; the task throws if a build never sets it.
   */
  var url: String? = null
  var driver: DriverEnum = DriverEnum.MYSQL
  var user: String = ""
  var password: String = ""
  var tableName: List<String> = emptyList()
}
