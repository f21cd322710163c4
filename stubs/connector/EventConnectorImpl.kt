// Stand-in for AnalyticsConnectorImpl: sdk (AppMeasurementSdk) whose delegate is the measurement client.
package connector

class EventConnectorImpl(val sdk: Sdk) {
    class Sdk(val delegate: Any)
}
