// Stand-in for DataStore's data Flow: holds the latest stored value.
package flow

class DataFlow(var value: Any?)
