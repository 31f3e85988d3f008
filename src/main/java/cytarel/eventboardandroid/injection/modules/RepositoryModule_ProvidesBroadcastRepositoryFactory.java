/*
 * Builds the BroadcastRepository from an AuthDeviceAPI and three DTO-to-domain mappers through
 * RepositoryModule.providesBroadcastRepository. The constructor or create() stores a Provider for
 * each input. Every get() resolves all four and calls the static method, which invokes the module
 * and rejects a null repository. No repository is retained between calls, so reuse depends on how
 * this factory is scoped where it is wired.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.domain.broadcast.Broadcast;
import cytarel.eventboardandroid.domain.broadcast.CloudFile;
import cytarel.eventboardandroid.domain.broadcast.TitleCard;
import cytarel.eventboardandroid.dto.broadcast.BroadcastScheduleWrapperDto;
import cytarel.eventboardandroid.dto.broadcast.CloudFileWrapperDto;
import cytarel.eventboardandroid.dto.broadcast.TitleCardWrapperDto;
import cytarel.eventboardandroid.mapper.common.Mapper;
import cytarel.eventboardandroid.repository.BroadcastRepository;
import cytarel.eventboardandroid.sync.AuthDeviceAPI;

import java.util.List;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesBroadcastRepositoryFactory implements Factory<BroadcastRepository> {
  private final RepositoryModule module;

  private final Provider<AuthDeviceAPI> authDeviceAPIProvider;

  /**
   * This mapper yields a List<Broadcast> from one BroadcastScheduleWrapperDto. The title-card and
   * cloud-file mappers below each yield a single domain object.
   */
  private final Provider<Mapper<BroadcastScheduleWrapperDto, List<Broadcast>>> broadcastDtoToDomainMapperProvider;

  /**
   * Same Mapper type that MapperModule_ProvidesTitleCardDtoToDomainMapperFactory supplies.
   */
  private final Provider<Mapper<TitleCardWrapperDto, TitleCard>> titleCardDtoToDomainMapperProvider;

  private final Provider<Mapper<CloudFileWrapperDto, CloudFile>> cloudFileDtoToDomainMapperProvider;

  public RepositoryModule_ProvidesBroadcastRepositoryFactory(
      RepositoryModule module,
      Provider<AuthDeviceAPI> authDeviceAPIProvider,
      Provider<Mapper<BroadcastScheduleWrapperDto, List<Broadcast>>> broadcastDtoToDomainMapperProvider,
      Provider<Mapper<TitleCardWrapperDto, TitleCard>> titleCardDtoToDomainMapperProvider,
      Provider<Mapper<CloudFileWrapperDto, CloudFile>> cloudFileDtoToDomainMapperProvider) {
    this.module = module;
    this.authDeviceAPIProvider = authDeviceAPIProvider;
    this.broadcastDtoToDomainMapperProvider = broadcastDtoToDomainMapperProvider;
    this.titleCardDtoToDomainMapperProvider = titleCardDtoToDomainMapperProvider;
    this.cloudFileDtoToDomainMapperProvider = cloudFileDtoToDomainMapperProvider;
  }

  @Override
  public BroadcastRepository get() {
    // Resolves the API first and then the three mappers, left to right, on every call. Any
    // Provider that throws stops the repository from being built.
    return providesBroadcastRepository(
        module,
        authDeviceAPIProvider.get(),
        broadcastDtoToDomainMapperProvider.get(),
        titleCardDtoToDomainMapperProvider.get(),
        cloudFileDtoToDomainMapperProvider.get());
  }

  /**
   * Wraps the Providers without resolving them, so no API or mapper is created at wiring time.
   */
  public static RepositoryModule_ProvidesBroadcastRepositoryFactory create(
      RepositoryModule module,
      Provider<AuthDeviceAPI> authDeviceAPIProvider,
      Provider<Mapper<BroadcastScheduleWrapperDto, List<Broadcast>>> broadcastDtoToDomainMapperProvider,
      Provider<Mapper<TitleCardWrapperDto, TitleCard>> titleCardDtoToDomainMapperProvider,
      Provider<Mapper<CloudFileWrapperDto, CloudFile>> cloudFileDtoToDomainMapperProvider) {
    return new RepositoryModule_ProvidesBroadcastRepositoryFactory(module, authDeviceAPIProvider, broadcastDtoToDomainMapperProvider, titleCardDtoToDomainMapperProvider, cloudFileDtoToDomainMapperProvider);
  }

  public static BroadcastRepository providesBroadcastRepository(
      RepositoryModule instance,
      AuthDeviceAPI authDeviceAPI,
      Mapper<BroadcastScheduleWrapperDto, List<Broadcast>> broadcastDtoToDomainMapper,
      Mapper<TitleCardWrapperDto, TitleCard> titleCardDtoToDomainMapper,
      Mapper<CloudFileWrapperDto, CloudFile> cloudFileDtoToDomainMapper) {
    // Throws NullPointerException if the module returns null; otherwise the repository is returned
    // unchanged.
    return Preconditions.checkNotNullFromProvides(instance.providesBroadcastRepository(authDeviceAPI, broadcastDtoToDomainMapper, titleCardDtoToDomainMapper, cloudFileDtoToDomainMapper));
  }
}
