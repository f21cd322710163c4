// Stand-in for the support library's pre-API-25 content URI record: keeps the three values and its kind.
package records

class MultiRecord(val a: Any?, val b: Any?, val c: Any?, val kind: Int)
