/*
 * Exercises the generator task against a local MySQL database. `task` applies the plugin to a
 * fresh project, configures its extension, and returns the task so `action()` can run directly.
 * One test recreates a table and compares both written files with expected text. The other expects
 * failure when no url is set.
 */
package teldaren.generator.gradle.plugin

import org.gradle.testfixtures.ProjectBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File
import java.sql.DriverManager

class TeldarenGeneratorTaskTest {

  private fun task(configure: TeldarenGenerator.() -> Unit) = ProjectBuilder.builder().build().run {
    pluginManager.apply("teldaren.generator")
    extensions.getByType(TeldarenGenerator::class.java).configure()
    tasks.getByName("teldarenGenerator") as TeldarenGeneratorTask
  }

  @Test
  fun writesModelAndDaoOfTable() {
    val jdbcUrl = "jdbc:mysql://localhost/teldaren"
    DriverManager.getConnection(jdbcUrl, "teldaren", "teldaren").use {
      it.createStatement().run {
        execute("DROP TABLE IF EXISTS user_info")
        // BIGINT should map to Long, and TEXT should fall back to String. The commented column
        // checks remark output.
        execute("CREATE TABLE user_info (id BIGINT NOT NULL, nick_name TEXT COMMENT 'shown')")
      }
    }
    task {
      url = jdbcUrl
      user = "teldaren"
      password = "teldaren"
      tableName = listOf("user_info")
      showRemark = true
      pageHelper = true
      modelPath = "build/model"
      daoPath = "build/dao"
    }.action()
    // Files are named after the raw table name, user_info.kt, while the class inside is UserInfo.
    assertEquals(
      "package build.model\n\ndata class UserInfo(\n  var id: Long,\n  /** shown */\n  var nickName: String?\n)\n",
      File("build/model/user_info.kt").readText()
    )
    assertEquals(
      "package build.dao\n\nimport build.model.UserInfo\nimport org.apache.ibatis.annotations.Select\n\ninterface UserInfoDao {\n\n" +
        "  @Select(\"SELECT * FROM user_info\")\n  fun findAll(): com.github.pagehelper.Page<UserInfo>\n}\n",
      File("build/dao/user_info.kt").readText()
    )
  }

  /**
   * Leaving every setting unset, including url, must end in IllegalArgumentException.
   */
  @Test(expected = IllegalArgumentException::class)
  fun failsWithoutUrl() {
    task {}.action()
  }
}
