/*
 * Holds a set of nullable board settings and moves them through Android Parcels, so the object can
 * be passed in Intents or kept in saved state. writeToParcel emits the fields in declaration
 * order, and the private Parcel constructor reads them back in exactly that order. Adding,
 * removing or reordering a field therefore means changing both sides together, or every later
 * value is misread. Nullable primitives and the nested Parcelable are each framed by an int flag,
 * the two strings rely on Parcel's own null handling, and the theme map is written as a size
 * followed by groups of key, list length and items. The CREATOR companion is the entry point
 * Android uses to rebuild instances.
 */
package cytarel.eventboardandroid.domain.settings

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field is nullable, and the flags carry that through a round trip, so a missing setting
 * comes back as null rather than as false or zero.
 */
data class EventBoard(
    val activeZombieHunt: Boolean?,
    val isAllowFutureBookings: Boolean?,
    val isAllowOverbookingEvents: Boolean?,
    val isAllowReservations: Boolean?,
    val isAllowWorkRequests: Boolean?,
    val isBookOtherRooms: Boolean?,
    val allowEventCancellation: Boolean?,
    val enclosureToneFrequencies: EnclosureFrequency?,
    val isEndEventsEarly: Boolean?,
    val maxConsecutiveCancelCount: Int?,
    val playToneWhenOccupied: Boolean?,
    val isRequireEventCheckin: Boolean?,
    val isRestrictBookingLength: Boolean?,
    val showCheckinAfterLength: Int?,
    val showCheckinBeforeLength: Int?,
    val showCreatorInPrivMtgTitle: Boolean?,
    val isShowEventAttendees: Boolean?,
    val isShowEventDescription: Boolean?,
    val isShowEventTitle: Boolean?,
    val isShowFutureEvents: Boolean?,
    val isShowTentativeEvents: Boolean?,
    val themeIdentifier: String?,
    val zombieAction: String?,
    val zombieDeleteNumInstances: Int?,
    val restrictBookingStartTime: Boolean?,
    val defaultBookingLength: Int?,
    val maxBookingLengthSeconds: Long?,
    val themeVariablesModel: Map<String, List<ThemeKeyValuePairs>>?,
    val showAllDayEventCheckIn: Boolean?,
) : Parcelable {
    // Each nullable value is preceded by a flag: 0 for null, 1 when the value follows.
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else EnclosureFrequency.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else {
            // The map arrives as an entry count, then for each entry a key string, a list length
            // and that many ThemeKeyValuePairs; a map with one key holding two items reads as 1,
            // key, 2, item, item.
            val size = parcel.readInt()
            // LinkedHashMap keeps entries in the order they were written, and size serves only as
            // the initial capacity.
            val map = LinkedHashMap<String?, List<ThemeKeyValuePairs>>(size)
            repeat(size) {
                val key = parcel.readString()
                val count = parcel.readInt()
                val value = ArrayList<ThemeKeyValuePairs>(count)
                repeat(count) {
                    // Each item reads its own fields from the shared parcel position, so it must
                    // consume exactly what its writeToParcel wrote, or every later field shifts.
                    value.add(ThemeKeyValuePairs.CREATOR.createFromParcel(parcel))
                }
                map[key] = value
            }
            // The keys were read as String?, and this cast to the declared type is unchecked,
            // which the Suppress annotation on the constructor silences.
            map as Map<String, List<ThemeKeyValuePairs>>
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    /**
     * Writes a flag and then the value for each field in declaration order; for
     * showCheckinAfterLength = 15 it writes 1 then 15, and for null it writes only 0, which the
     * constructor reads back as null without consuming a value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (activeZombieHunt == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // Booleans are stored as ints, 1 for true and 0 for false, and the reader treats any
            // nonzero value as true.
            parcel.writeInt(if (activeZombieHunt) 1 else 0)
        }
        if (isAllowFutureBookings == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAllowFutureBookings) 1 else 0)
        }
        if (isAllowOverbookingEvents == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAllowOverbookingEvents) 1 else 0)
        }
        if (isAllowReservations == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAllowReservations) 1 else 0)
        }
        if (isAllowWorkRequests == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAllowWorkRequests) 1 else 0)
        }
        if (isBookOtherRooms == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isBookOtherRooms) 1 else 0)
        }
        if (allowEventCancellation == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (allowEventCancellation) 1 else 0)
        }
        if (enclosureToneFrequencies == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The nested object writes its own fields inline, and the reader hands the same parcel
            // to EnclosureFrequency.CREATOR at the matching position.
            enclosureToneFrequencies.writeToParcel(parcel, flags)
        }
        if (isEndEventsEarly == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isEndEventsEarly) 1 else 0)
        }
        if (maxConsecutiveCancelCount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(maxConsecutiveCancelCount)
        }
        if (playToneWhenOccupied == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (playToneWhenOccupied) 1 else 0)
        }
        if (isRequireEventCheckin == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isRequireEventCheckin) 1 else 0)
        }
        if (isRestrictBookingLength == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isRestrictBookingLength) 1 else 0)
        }
        if (showCheckinAfterLength == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(showCheckinAfterLength)
        }
        if (showCheckinBeforeLength == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(showCheckinBeforeLength)
        }
        if (showCreatorInPrivMtgTitle == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (showCreatorInPrivMtgTitle) 1 else 0)
        }
        if (isShowEventAttendees == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isShowEventAttendees) 1 else 0)
        }
        if (isShowEventDescription == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isShowEventDescription) 1 else 0)
        }
        if (isShowEventTitle == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isShowEventTitle) 1 else 0)
        }
        if (isShowFutureEvents == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isShowFutureEvents) 1 else 0)
        }
        if (isShowTentativeEvents == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isShowTentativeEvents) 1 else 0)
        }
        // Parcel.writeString encodes null by itself, so these two strings get no flag and are read
        // back with plain readString calls.
        parcel.writeString(themeIdentifier)
        parcel.writeString(zombieAction)
        if (zombieDeleteNumInstances == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(zombieDeleteNumInstances)
        }
        if (restrictBookingStartTime == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (restrictBookingStartTime) 1 else 0)
        }
        if (defaultBookingLength == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(defaultBookingLength)
        }
        if (maxBookingLengthSeconds == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // Unlike the other numbers this one is a Long, so it needs writeLong to match readLong
            // in the constructor.
            parcel.writeLong(maxBookingLengthSeconds)
        }
        if (themeVariablesModel == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // Writes the entry count first so the reader knows how many key and list groups
            // follow.
            parcel.writeInt(themeVariablesModel.size)
            themeVariablesModel.forEach { entry ->
                parcel.writeString(entry.key)
                val value = entry.value
                // Each list length comes before its items and gives the reader its inner repeat
                // count.
                parcel.writeInt(value.size)
                value.forEach { it.writeToParcel(parcel, flags) }
            }
        }
        if (showAllDayEventCheckIn == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (showAllDayEventCheckIn) 1 else 0)
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR lets Android find it as the static CREATOR field that
     * Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<EventBoard> {
        override fun createFromParcel(parcel: Parcel): EventBoard {
            return EventBoard(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<EventBoard?> {
            return arrayOfNulls(size)
        }
    }
}
