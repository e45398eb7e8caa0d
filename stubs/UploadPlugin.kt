// Stand-in for the Modrinth and CurseForge upload plugins, which nothing here calls.
import org.gradle.api.Plugin
import org.gradle.api.Project

class UploadPlugin : Plugin<Project> {
    override fun apply(project: Project) {}
}
