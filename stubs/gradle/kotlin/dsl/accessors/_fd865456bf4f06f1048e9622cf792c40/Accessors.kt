// Stand-in for the type-safe accessor that Gradle's Kotlin DSL generates for `ext`.
package gradle.kotlin.dsl.accessors._fd865456bf4f06f1048e9622cf792c40

import org.gradle.api.Project
import org.gradle.api.plugins.ExtraPropertiesExtension

val Project.ext: ExtraPropertiesExtension get() = extensions.extraProperties
