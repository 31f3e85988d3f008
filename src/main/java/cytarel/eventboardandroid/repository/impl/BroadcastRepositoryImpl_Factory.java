/*
 * Builds BroadcastRepositoryImpl objects for Dagger from an AuthDeviceAPI and three Mapper
 * instances that turn broadcast-schedule, title-card and cloud-file wrapper DTOs into domain
 * objects. Each dependency sits behind its own Provider. get() resolves all four in constructor
 * order and passes them to the static newInstance, which calls the BroadcastRepositoryImpl
 * constructor; create() is a static equivalent of the constructor.
 */
package cytarel.eventboardandroid.repository.impl;

import dagger.internal.Factory;

import cytarel.eventboardandroid.domain.broadcast.Broadcast;
import cytarel.eventboardandroid.domain.broadcast.CloudFile;
import cytarel.eventboardandroid.domain.broadcast.TitleCard;
import cytarel.eventboardandroid.dto.broadcast.BroadcastScheduleWrapperDto;
import cytarel.eventboardandroid.dto.broadcast.CloudFileWrapperDto;
import cytarel.eventboardandroid.dto.broadcast.TitleCardWrapperDto;
import cytarel.eventboardandroid.mapper.common.Mapper;
import cytarel.eventboardandroid.sync.AuthDeviceAPI;

import java.util.List;

import javax.inject.Provider;

/**
 * Silences unchecked and raw-type warnings for the whole class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BroadcastRepositoryImpl_Factory implements Factory<BroadcastRepositoryImpl> {
  private final Provider<AuthDeviceAPI> authDeviceAPIProvider;

  // This mapper turns one schedule wrapper DTO into a whole List<Broadcast> rather than a single
  // Broadcast.
  private final Provider<Mapper<BroadcastScheduleWrapperDto, List<Broadcast>>> broadcastDtoToDomainMapperProvider;

  private final Provider<Mapper<TitleCardWrapperDto, TitleCard>> titleCardDtoToDomainMapperProvider;

  private final Provider<Mapper<CloudFileWrapperDto, CloudFile>> cloudFileDtoToDomainMapperProvider;

  public BroadcastRepositoryImpl_Factory(Provider<AuthDeviceAPI> authDeviceAPIProvider,
      Provider<Mapper<BroadcastScheduleWrapperDto, List<Broadcast>>> broadcastDtoToDomainMapperProvider,
      Provider<Mapper<TitleCardWrapperDto, TitleCard>> titleCardDtoToDomainMapperProvider,
      Provider<Mapper<CloudFileWrapperDto, CloudFile>> cloudFileDtoToDomainMapperProvider) {
    // Only stores the providers, so no API client or mapper is obtained until get() is called.
    this.authDeviceAPIProvider = authDeviceAPIProvider;
    this.broadcastDtoToDomainMapperProvider = broadcastDtoToDomainMapperProvider;
    this.titleCardDtoToDomainMapperProvider = titleCardDtoToDomainMapperProvider;
    this.cloudFileDtoToDomainMapperProvider = cloudFileDtoToDomainMapperProvider;
  }

  @Override
  public BroadcastRepositoryImpl get() {
    // Values are fetched in the order of the BroadcastRepositoryImpl constructor parameters.
    // Because the three mapper types differ in their generic arguments, passing them in the wrong
    // order would fail to type-check.
    return newInstance(authDeviceAPIProvider.get(), broadcastDtoToDomainMapperProvider.get(), titleCardDtoToDomainMapperProvider.get(), cloudFileDtoToDomainMapperProvider.get());
  }

  public static BroadcastRepositoryImpl_Factory create(
      Provider<AuthDeviceAPI> authDeviceAPIProvider,
      Provider<Mapper<BroadcastScheduleWrapperDto, List<Broadcast>>> broadcastDtoToDomainMapperProvider,
      Provider<Mapper<TitleCardWrapperDto, TitleCard>> titleCardDtoToDomainMapperProvider,
      Provider<Mapper<CloudFileWrapperDto, CloudFile>> cloudFileDtoToDomainMapperProvider) {
    return new BroadcastRepositoryImpl_Factory(authDeviceAPIProvider, broadcastDtoToDomainMapperProvider, titleCardDtoToDomainMapperProvider, cloudFileDtoToDomainMapperProvider);
  }

  public static BroadcastRepositoryImpl newInstance(AuthDeviceAPI authDeviceAPI,
      Mapper<BroadcastScheduleWrapperDto, List<Broadcast>> broadcastDtoToDomainMapper,
      Mapper<TitleCardWrapperDto, TitleCard> titleCardDtoToDomainMapper,
      Mapper<CloudFileWrapperDto, CloudFile> cloudFileDtoToDomainMapper) {
    // Returns a fresh BroadcastRepositoryImpl on each call; whether the API client and mappers are
    // shared depends on their providers.
    return new BroadcastRepositoryImpl(authDeviceAPI, broadcastDtoToDomainMapper, titleCardDtoToDomainMapper, cloudFileDtoToDomainMapper);
  }
}
