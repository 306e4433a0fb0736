/*
 * Holds one immutable record of a person's details, body measurements, status flags and links,
 * compared and copied by field.
 */
package net.taldatec.wet.liverdoctor.bean

/**
 * Fields typed Any take a non-null value of any type, so readers must check or cast it before use.
 */
data class RESULT(
    val id: Int,
    val name: String,
    val sex: Int,
    val job: String,
    val height: String,
    val age: String,
    val weight: String,
    val overweight: String,
    val sbw: Any,
    val bloodpressure: Any,
    val bmi: String,
    val nutrition_app: Any,
    val sports_app: Any,
    val sports_type: Any,
    val body_composition: Any,
    val fat_ratio: Any,
    val zfg_grade: Any,
    val diagnosis_time: Any,
    val status: Int,
    val status2: Int,
    val reason: Any,
    val addtime: String,
    val uid: Any,
    val archive_id: Any,
    val isdel: Int,
    val userid: String,
    val proname: String,
    val detailsurl: String,
    val cycle: String
)
