/*
 * Holds a technical capability interactor.
 */
package app.order2

class TechnicalCapabilityHolder(
    val technicalCapabilityInteractor: TechCapabilityInteractor
)
