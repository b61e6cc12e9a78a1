/*
 * Renders the HUD through the console and compares each draw line's position, scale, colour and
 * text. A client config written before start() sets the placement and what is shown. Minecraft's
 * instance is a static singleton, so the level, player and options flag set in the first test stay
 * for the tests after it. The order annotation makes that test run first.
 */
package dev.dalleto.worldcalendar.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import dev.dalleto.worldcalendar.GameTest;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The HUD, drawn through RenderGuiEvent on a 480x270 window; the client state is this JVM's own. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CalendarHudTest extends GameTest {
    @Test
    @Order(1)
    void drawsDateClockAndEntriesTopRightOnceSynced() throws ReflectiveOperationException {
        start();
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = new ClientLevel();
        minecraft.f_91074_ = new LocalPlayer();
        // With a level and player but no sync from a server yet, nothing is drawn.
        assertEquals(List.of(), run("render"));

        run("login Alex 4", "/date set 25 12 2024", "/date holiday add 25 12 Christmas");
        // The x values fit text right-aligned 8 pixels in from the 480 edge at 6 pixels a
        // character: 380.8 + 19 × 6 × 0.8 = 472.
        assertEquals(List.of("draw x=380.8 y=8.0 scale=0.80 #FFF1D7A3 December 25th, 2024",
                "draw x=454.0 y=18.0 scale=0.60 #FFE7E7E7 06:00",
                "draw x=407.2 y=26.0 scale=0.60 #FFFFD27F Holiday: Christmas"), run("render"));

        minecraft.f_91066_.f_92062_ = true;
        assertEquals(List.of(), run("render"));
        // Reset because the later tests share this options object.
        minecraft.f_91066_.f_92062_ = false;
    }

    @Test
    void twelveHourClockTurnsGreyWhenFrozen() throws ReflectiveOperationException {
        start();
        run("login Alex 4", "tick 9000");
        assertEquals("draw x=454.0 y=18.0 scale=0.60 #FFE7E7E7 15:00", run("render").get(1));
        run("/date config clock12 true", "/date freeze");
        // Tick 9000 from 06:00 is 15:00. In 12-hour form the line is longer, so its x moves left,
        // and freezing greys the colour.
        assertEquals("draw x=446.8 y=18.0 scale=0.60 #FFB7B7B7 3:00 PM", run("render").get(1));
    }

    @Test
    void presetAndCustomPositionsComeFromTheClientConfig() throws Exception {
        write("config/world-calendar-client.toml", "[hud]\nposition = \"BOTTOM_LEFT\"\n");
        start();
        assertEquals(List.of("draw x=8.0 y=246.0 scale=0.80 #FFF1D7A3 January 1st, 1",
                "draw x=8.0 y=256.0 scale=0.60 #FFE7E7E7 06:00"), run("login Alex 4", "render"));
        write("config/world-calendar-client.toml", "[hud]\nposition = \"CUSTOM\"\ncustomX = 100\ncustomY = 50\nscale = 1.0\n");
        start();
        // At scale 1.0 the clock uses 0.75, keeping the 0.6 to 0.8 ratio of the default.
        assertEquals(List.of("draw x=100.0 y=50.0 scale=1.00 #FFF1D7A3 January 1st, 1",
                "draw x=100.0 y=61.0 scale=0.75 #FFE7E7E7 06:00"), run("login Alex 4", "render"));
    }

    @Test
    void drawsNothingWithDateAndClockHidden() throws Exception {
        write("config/world-calendar-client.toml", "[hud]\nshowDate = false\nshowClock = false\n");
        start();
        run("login Alex 4", "/date holiday add 1 1 New Year");
        assertEquals(List.of(), run("render"));
    }
}
