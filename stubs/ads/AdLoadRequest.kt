// Stand-in for Google Mobile Ads' AdRequest, built from its builder.
package ads

class AdLoadRequest(val builder: Any)
