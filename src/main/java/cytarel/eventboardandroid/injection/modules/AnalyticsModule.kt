/*
 * Builds the AnalyticManager by handing it a list of analytics backends along with the sync and
 * authentication objects that Dagger supplies.
 */
package cytarel.eventboardandroid.injection.modules

import dagger.Module
import dagger.Provides
import cytarel.eventboardandroid.analytics.AnalyticManager
import cytarel.eventboardandroid.analytics.SegmentAnalytics
import cytarel.eventboardandroid.authentication.AuthManager
import cytarel.eventboardandroid.sync.EBSync

@Module
class AnalyticsModule {
    @Provides
    fun providesAnalyticManager(ebSync: EBSync, authManager: AuthManager): AnalyticManager {
        // The list holds one SegmentAnalytics, created with false, so every analytics call the
        // manager fans out reaches that single backend.
        val analyticsList = listOf(SegmentAnalytics(false))
        return AnalyticManager(analyticsList, ebSync, authManager)
    }
}
