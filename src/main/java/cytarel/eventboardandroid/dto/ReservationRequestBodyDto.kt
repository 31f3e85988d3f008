package cytarel.eventboardandroid.dto

import com.google.gson.annotations.SerializedName

/**
 * Data Transfer Object wrapping a reservation in a request body for the API
 */
data class ReservationRequestBodyDto(@SerializedName("reservation") val reservation: ReservationDto)
