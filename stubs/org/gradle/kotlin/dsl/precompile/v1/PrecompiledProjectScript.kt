// Stand-in for the base class of Gradle's precompiled project script plugins.
package org.gradle.kotlin.dsl.precompile.v1

import org.gradle.api.Project

open class PrecompiledProjectScript(private val project: Project) : Project by project {
    class PluginsScope(private val project: Project) {
        fun id(id: String) = project.pluginManager.apply(id)
    }

    fun plugins(block: PluginsScope.() -> Unit) = PluginsScope(project).block()
}
