/*
 * Holds a weekly time window that Gson fills from the "days", "start_time" and "end_time" fields,
 * and carries it between Android components as a Parcelable. getDayListAsIntegers turns the day
 * names into Joda-Time weekday numbers. isActive checks a given DateTime's weekday and its seconds
 * since midnight against that window. writeToParcel and createFromParcel must handle the fields in
 * the same order.
 */
package cytarel.eventboardandroid.domain.settings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

data class Schedule(
        @SerializedName("days")
        val dayList: List<String>,
        @SerializedName("start_time")
        val startTime: Long,
        @SerializedName("end_time")
        val endTime: Long

) : Parcelable {

    /**
     * Only exact, capitalised English names match, so "monday" or "Funday" are dropped without
     * error while duplicates are kept; for example ["Monday","Funday","Monday"] gives [1, 1].
     */
    fun getDayListAsIntegers() : List<Int> {
        val returnList = mutableListOf<Int>()

        dayList.forEach {
            when(it){
                "Saturday" -> returnList.add(DateTimeConstants.SATURDAY)
                "Monday" -> returnList.add(DateTimeConstants.MONDAY)
                "Sunday" -> returnList.add(DateTimeConstants.SUNDAY)
                "Wednesday" -> returnList.add(DateTimeConstants.WEDNESDAY)
                "Tuesday" -> returnList.add(DateTimeConstants.TUESDAY)
                "Thursday" -> returnList.add(DateTimeConstants.THURSDAY)
                "Friday" -> returnList.add(DateTimeConstants.FRIDAY)
                else -> {}
            }
        }

        return returnList
    }

    /**
     * Order is days, start, end; CREATOR reads back in this exact sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(dayList)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Schedule> {
        override fun createFromParcel(parcel: Parcel): Schedule {
            // The !! throws if the parcel holds a null list at this position.
            return Schedule(
                    parcel.createStringArrayList()!!,
                    parcel.readLong(),
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<Schedule?> {
            return arrayOfNulls(size)
        }
    }
}

fun Schedule.isActive(date: DateTime) : Boolean {
    val dayOfWeek = date.dayOfWeek
    // Integer division truncates milliseconds, so 09:30:15.999 gives 34215, which means startTime
    // and endTime are read as seconds past midnight.
    val secondsPastMidnight = date.millisOfDay/1000L
    // The start bound is inclusive and the end bound is exclusive. A window with startTime >=
    // endTime is never active.
    return (this.getDayListAsIntegers().contains(dayOfWeek) && secondsPastMidnight >= this.startTime && secondsPastMidnight < this.endTime)
}
