/*
 * Registers a settings extension and the generation task, both under the same name, when the
 * plugin is applied.
 */
package teldaren.generator.gradle.plugin

import org.gradle.api.Plugin
import org.gradle.api.Project

class TeldarenGeneratorGradlePlugin : Plugin<Project> {

  override fun apply(project: Project) {
    project.extensions.create("teldarenGenerator", TeldarenGenerator::class.java)

    project.tasks.create(
      "teldarenGenerator",
      TeldarenGeneratorTask::class.java
    )
  }
}
