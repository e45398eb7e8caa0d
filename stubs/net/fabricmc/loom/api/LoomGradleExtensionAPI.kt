// Stand-in for Loom's `loom` extension.
package net.fabricmc.loom.api

import org.gradle.api.file.RegularFileProperty
import org.gradle.api.provider.Property
import org.gradle.api.provider.SetProperty
import org.gradle.api.tasks.Nested

abstract class LoomGradleExtensionAPI {
    abstract val accessWidenerPath: RegularFileProperty

    @get:Nested
    abstract val forge: ForgeExtensionAPI

    fun forge(action: ForgeExtensionAPI.() -> Unit) = forge.action()
}

interface ForgeExtensionAPI {
    val convertAccessWideners: Property<Boolean>
    val extraAccessWideners: SetProperty<String>
}
