package pa

import network.ApiClient
import retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap

/**
 * Makes the Retrofit services of one Retrofit instance.
 */
class ServiceLocator(private val retrofit: Retrofit) {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    /**
     * A new service on every call.
     */
    fun <T> create(service: Class<T>): T = retrofit.create(service)

    /**
     * The service made on the first call for this class, shared by all later callers.
     */
    fun <T> get(service: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return services.getOrPut(service) { create(service) as Any } as T
    }

    companion object {
        val instance: ServiceLocator by lazy { ServiceLocator(ApiClient.retrofit) }

        fun <T> get(service: Class<T>): T = instance.get(service)
    }
}
