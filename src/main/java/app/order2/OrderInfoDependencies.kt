package app.order2

import app.repository.ApplicationRepository

class OrderInfoDependencies internal constructor(
    val orderInfoInteractor: OrderInfoInteractor,
    val applicationRepository: ApplicationRepository
) {

    /** The keys' settings from the server (the keys screen's limit), through the application's request cache. */
    val keysRepository = repository.KeysRepository(applicationRepository.provider)

    data class Config(val map: Map<String, Any>) {
        /**
         * Read from map; throws if the limit key is missing or not an Int.
         */
        val limit: Int by map
    }

}
