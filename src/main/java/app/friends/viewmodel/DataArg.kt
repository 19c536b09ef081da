/*
 * Carries the enabled flag that FavoriteViewModel passes to its favorite query.
 */
package app.friends.viewmodel

class DataArg(
    val enabled: Boolean
)
