/*
 * Builds TeemAppDownloader objects for Dagger from a Context, a DownloadManager and a
 * PackageInstaller, each held behind its own Provider. get() resolves the three providers in
 * constructor order and hands the values to the static newInstance, which calls the
 * TeemAppDownloader constructor; create() is a static equivalent of the constructor.
 */
package cytarel.eventboardandroid.provisioning;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInstaller;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Factory for creating TeemAppDownloader instances. */
public final class TeemAppDownloader_Factory implements Factory<TeemAppDownloader> {
  private final Provider<Context> contextProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<PackageInstaller> packageInstallerProvider;

  public TeemAppDownloader_Factory(
      Provider<Context> contextProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<PackageInstaller> packageInstallerProvider) {
    // Providers are stored unresolved, so no context or system service is obtained until get()
    // runs.
    this.contextProvider = contextProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.packageInstallerProvider = packageInstallerProvider;
  }

  @Override
  public TeemAppDownloader get() {
    return newInstance(
        contextProvider.get(), downloadManagerProvider.get(), packageInstallerProvider.get());
  }

  /** Creates a new factory with the given providers */
  public static TeemAppDownloader_Factory create(
      Provider<Context> contextProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<PackageInstaller> packageInstallerProvider) {
    return new TeemAppDownloader_Factory(
        contextProvider, downloadManagerProvider, packageInstallerProvider);
  }

  /** @return a newInstance of TeemAppDownloader with the given params */
  public static TeemAppDownloader newInstance(
      Context context, DownloadManager downloadManager, PackageInstaller packageInstaller) {
    // Every call returns a new TeemAppDownloader, and this class caches no instance.
    return new TeemAppDownloader(context, downloadManager, packageInstaller);
  }
}
