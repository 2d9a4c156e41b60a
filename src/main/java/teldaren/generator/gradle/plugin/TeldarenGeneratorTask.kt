/*
 * Runs code generation from the extension's settings. It turns them into JDBC and generator
 * configurations, reads table info from the database, and resolves templates from it. It then
 * writes a DAO and a model output for each resolved node.
 */
package teldaren.generator.gradle.plugin

import com.github.teldaren.generator.dispatcher.Connector
import com.github.teldaren.generator.dispatcher.CustomConfig
import com.github.teldaren.generator.dispatcher.JDBC
import com.github.teldaren.generator.dispatcher.TablePath
import com.github.teldaren.generator.resolver.Resolver
import com.github.teldaren.generator.writer.Outline
import com.github.teldaren.generator.writer.Writer

import org.gradle.api.DefaultTask
import org.gradle.api.tasks.CacheableTask
import org.gradle.api.tasks.TaskAction

@CacheableTask
open class TeldarenGeneratorTask : DefaultTask() {

  @TaskAction
  fun action() {
    // Looks up the extension by the name the plugin registers; if it is absent, the lookup returns
    // null and this cast throws.
    val generatorExtension = project.extensions.findByName("teldarenGenerator") as TeldarenGenerator
    val jdbc = transformExtensionToJdbc(generatorExtension)
    val customConfig = transformExtensionToCustomConfig(generatorExtension)
    this.doGenerateCode(jdbc, customConfig, generatorExtension)
  }

  private fun doGenerateCode(
    jdbc: JDBC,
    customConfig: CustomConfig,
    generatorExtension: TeldarenGenerator
  ) {
    val tableInfoList = Connector.of(jdbc).tableInfoList
    val nodes = Resolver.of(customConfig, tableInfoList).template
    val writer = Writer.dirAndFileWriter()

    // Each node yields two writes: its DAO template goes under daoPath and its model template
    // under modelPath, both tagged with the node's table name.
    for (node in nodes) {
      writer.write(Outline(node.daoTemplate, node.tableName, generatorExtension.daoPath))
      writer.write(Outline(node.modelTemplate, node.tableName, generatorExtension.modelPath))
    }
  }

  private fun transformExtensionToCustomConfig(generatorExtension: TeldarenGenerator): CustomConfig {
    return CustomConfig(
      generatorExtension.showRemark,
      generatorExtension.pageHelper,
      generatorExtension.showNullable,
      TablePath(generatorExtension.modelPath, generatorExtension.daoPath)
    )

  }

  /**
   * A null url makes requireNotNull throw with "URL must be set". The driver value comes from the
   * chosen enum entry, and the table name list is passed through as given.
   */
  private fun transformExtensionToJdbc(generatorExtension: TeldarenGenerator): JDBC {
    return JDBC(
      requireNotNull(generatorExtension.url) { "URL must be set" },
      generatorExtension.driver.driver,
      generatorExtension.user,
      generatorExtension.password,
      generatorExtension.tableName
    )
  }
}
