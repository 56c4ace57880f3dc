// Stand-in for cloud.mindbox.mobile_sdk.models.operation.Ids (Mindbox SDK): named identifiers of an
// entity in an operation body.
package cloud.mindbox.mobile_sdk.models.operation

data class Ids(val ids: Map<String, String?>) {

    constructor(vararg pairs: Pair<String, String?>) : this(pairs.toMap())
}
