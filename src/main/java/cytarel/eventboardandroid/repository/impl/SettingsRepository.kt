/*
 * Empty class that the injector provides as one shared instance.
 */
package cytarel.eventboardandroid.repository.impl

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SettingsRepository @Inject constructor()
