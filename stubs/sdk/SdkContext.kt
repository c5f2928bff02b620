// Stands in for the Unity SDK's container (outside code, not here): SdkStartup fills it; callers
// take what it holds by type, as getKoin().scopeRegistry.rootScope.get<T>().
package sdk

object SdkContext {
    class Scope {
        val instances = mutableMapOf<Class<*>, Any>()

        inline fun <reified T : Any> get(): T =
            instances[T::class.java] as? T ?: throw IllegalStateException("no ${T::class.java.name}")
    }

    class ScopeRegistry(val rootScope: Scope)

    class Container(val scopeRegistry: ScopeRegistry)

    private val container = Container(ScopeRegistry(Scope()))

    fun getKoin(): Container = container
}
