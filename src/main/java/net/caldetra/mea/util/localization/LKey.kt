/*
 * Supplies the UI texts as English strings fixed in an enum. L.get returns the key's text
 * unchanged, so there is no lookup by locale.
 */
package net.caldetra.mea.util.localization

object L {
    fun get(key: LKey) = key.text
}

enum class LKey(val text: String) {
    GEOFENCING_LBL_STARTPOINT("Start"),
    GEOFENCING_LBL_ENDPOINT("End"),
    GEOFENCING_LBL_ROLE("Role"),
    GEOFENCING_LBL_VOTING("Voting"),
    GEOFENCING_LBL_TASK("Task"),
    GEOFENCING_LBL_QUIZ("Quiz"),
    GEOFENCING_LBL_MILESTONE("Milestone"),
    GEOFENCING_LBL_MILESTONE_CONTINUE("Drive on"),
    GEOFENCING_LBL_GOAL_REACHED("Goal reached"),
    GEOFENCING_LBL_SEND_PDF("Send PDF"),
    GEOFENCING_LBL_TEST_DRIVE_FINISHED("Test drive finished"),
    REGISTER_LBL_MAIL("E-mail"),
    REGISTER_LBL_PLACEHOLDER_MAIL("you@example.com"),
    /**
     * Contains an HTML anchor, so it has to be parsed as HTML before it shows as a tappable link
     * instead of raw markup.
     */
    USER_LBL_USERNAME_FORGOT_INFO("We mail you your username. See the <a href=\"https://cms.example/help\">help</a>."),
    USER_LBL_USERNAME_FORGOT_SUCCESS("Your username has been sent."),
    USER_LBL_USERNAME_FORGOT_FAIL("No username was sent."),
    FORGOT_PW_BTN_SEND("Send")
}
