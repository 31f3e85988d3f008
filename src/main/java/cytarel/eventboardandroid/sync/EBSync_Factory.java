/*
 * Supplies EBSync objects for Dagger from nine dependencies: the Application, two device APIs, the
 * auth and device managers, a scheduler source, a crash-reporting helper and two mappers. The
 * constructor and create() only store the providers, and nothing is resolved until get() runs.
 * get() fetches every value and passes them through newInstance to the EBSync constructor. The
 * argument order is the same in the constructor, create(), get() and newInstance(), and it must
 * stay in step with the EBSync constructor whenever a dependency is added or moved.
 */
package cytarel.eventboardandroid.sync;

import android.app.Application;

import dagger.internal.Factory;

import cytarel.eventboardandroid.authentication.AuthManager;
import cytarel.eventboardandroid.device.DeviceManager;
import cytarel.eventboardandroid.domain.settings.Device;
import cytarel.eventboardandroid.dto.settings.DeviceConfigModelDto;
import cytarel.eventboardandroid.mapper.SettingsDtoToDomainMapper;
import cytarel.eventboardandroid.mapper.common.Mapper;
import cytarel.eventboardandroid.utilities.CrashlyticsHelper;

import javax.inject.Provider;

public final class EBSync_Factory implements Factory<EBSync> {
  private final Provider<Application> applicationProvider;

  private final Provider<DeviceAPI> deviceAPIProvider;

  private final Provider<AuthDeviceAPI> authDeviceAPIProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CrashlyticsHelper> crashlyticsHelperProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  /**
   * Dagger keys this binding by its full generic type, so the Mapper injected here is the one
   * bound for DeviceConfigModelDto to Device rather than any other Mapper.
   */
  private final Provider<Mapper<DeviceConfigModelDto, Device>> deviceDtoToDomainMapperProvider;

  private final Provider<SettingsDtoToDomainMapper> settingsDtoToDomainMapperProvider;

  public EBSync_Factory(Provider<Application> applicationProvider,
      Provider<DeviceAPI> deviceAPIProvider, Provider<AuthDeviceAPI> authDeviceAPIProvider,
      Provider<AuthManager> authManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CrashlyticsHelper> crashlyticsHelperProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<Mapper<DeviceConfigModelDto, Device>> deviceDtoToDomainMapperProvider,
      Provider<SettingsDtoToDomainMapper> settingsDtoToDomainMapperProvider) {
    this.applicationProvider = applicationProvider;
    this.deviceAPIProvider = deviceAPIProvider;
    this.authDeviceAPIProvider = authDeviceAPIProvider;
    this.authManagerProvider = authManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.crashlyticsHelperProvider = crashlyticsHelperProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.deviceDtoToDomainMapperProvider = deviceDtoToDomainMapperProvider;
    this.settingsDtoToDomainMapperProvider = settingsDtoToDomainMapperProvider;
  }

  @Override
  public EBSync get() {
    // All nine providers are resolved left to right within this one call; if any get() throws, the
    // providers after it are not asked and no EBSync is built.
    return newInstance(applicationProvider.get(), deviceAPIProvider.get(), authDeviceAPIProvider.get(), authManagerProvider.get(), schedulerProvider.get(), crashlyticsHelperProvider.get(), deviceManagerProvider.get(), deviceDtoToDomainMapperProvider.get(), settingsDtoToDomainMapperProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same nine providers in the same order and
   * resolving none of them.
   */
  public static EBSync_Factory create(Provider<Application> applicationProvider,
      Provider<DeviceAPI> deviceAPIProvider, Provider<AuthDeviceAPI> authDeviceAPIProvider,
      Provider<AuthManager> authManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CrashlyticsHelper> crashlyticsHelperProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<Mapper<DeviceConfigModelDto, Device>> deviceDtoToDomainMapperProvider,
      Provider<SettingsDtoToDomainMapper> settingsDtoToDomainMapperProvider) {
    return new EBSync_Factory(applicationProvider, deviceAPIProvider, authDeviceAPIProvider, authManagerProvider, schedulerProvider, crashlyticsHelperProvider, deviceManagerProvider, deviceDtoToDomainMapperProvider, settingsDtoToDomainMapperProvider);
  }

  /**
   * Builds directly from resolved values; this is the single place where the nine dependencies
   * meet the EBSync constructor.
   */
  public static EBSync newInstance(Application application, DeviceAPI deviceAPI,
      AuthDeviceAPI authDeviceAPI, AuthManager authManager, SchedulerProvider schedulerProvider,
      CrashlyticsHelper crashlyticsHelper, DeviceManager deviceManager,
      Mapper<DeviceConfigModelDto, Device> deviceDtoToDomainMapper,
      SettingsDtoToDomainMapper settingsDtoToDomainMapper) {
    return new EBSync(application, deviceAPI, authDeviceAPI, authManager, schedulerProvider, crashlyticsHelper, deviceManager, deviceDtoToDomainMapper, settingsDtoToDomainMapper);
  }
}
