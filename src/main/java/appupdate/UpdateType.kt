/*
 * Two update modes an app update flow can choose between, FLEXIBLE and IMMEDIATE.
 */
package appupdate

enum class UpdateType {
    FLEXIBLE, IMMEDIATE
}
