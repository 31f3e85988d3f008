/*
 * An enum with one constant, so INSTANCE is its only value.
 */
package cytarel.eventboardandroid.rx

enum class Irrelevant {
    INSTANCE
}
