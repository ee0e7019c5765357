package app.service

import com.didi.drouter.api.DRouter

/**
 * Looks up the @Service implementation of [service] in DRouter's service table.
 */
class ServiceCreator<T>(private val service: Class<T>) {

    fun create(): T = DRouter.build(service).getService()

    fun getAllServices(): List<T> = DRouter.build(service).getAllService()
}
