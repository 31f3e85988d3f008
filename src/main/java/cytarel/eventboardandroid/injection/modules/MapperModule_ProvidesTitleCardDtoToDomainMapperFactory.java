/*
 * Supplies the title-card mapper, which turns a TitleCardWrapperDto into a TitleCard, by
 * delegating to MapperModule. The instance get() passes the held module to the static method, and
 * that static method makes the module call and checks the result for null.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.domain.broadcast.TitleCard;
import cytarel.eventboardandroid.dto.broadcast.TitleCardWrapperDto;
import cytarel.eventboardandroid.mapper.common.Mapper;

public final class MapperModule_ProvidesTitleCardDtoToDomainMapperFactory implements Factory<Mapper<TitleCardWrapperDto, TitleCard>> {
  private final MapperModule module;

  public MapperModule_ProvidesTitleCardDtoToDomainMapperFactory(MapperModule module) {
    this.module = module;
  }

  @Override
  public Mapper<TitleCardWrapperDto, TitleCard> get() {
    return providesTitleCardDtoToDomainMapper(module);
  }

  public static MapperModule_ProvidesTitleCardDtoToDomainMapperFactory create(
      MapperModule module) {
    return new MapperModule_ProvidesTitleCardDtoToDomainMapperFactory(module);
  }

  public static Mapper<TitleCardWrapperDto, TitleCard> providesTitleCardDtoToDomainMapper(
      MapperModule module) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // consumer never receives a null mapper.
    return Preconditions.checkNotNullFromProvides(module.providesTitleCardDtoToDomainMapper());
  }
}
