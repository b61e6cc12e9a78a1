package dev.dalleto.worldcalendar;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in game, as its console does, in the test's own folder and keeps what it prints. */
public abstract class GameTest {
    /**
     * JUnit gives each test a new empty folder, so worlds and configs never leak between tests.
     * Two start() calls in one test share it, which the restart tests rely on.
     */
    @TempDir
    protected Path folder;
    protected final List<String> out = new ArrayList<>();
    protected Main game;

    protected void start() throws ReflectiveOperationException {
        // Each start builds a new game over the same folder and the same output list.
        game = new Main(folder, out::add);
    }

    /** Writes a config file, such as config/world-calendar-client.toml, before the game starts. */
    protected void write(String file, String toml) throws IOException {
        Files.createDirectories(folder.resolve(file).getParent());
        Files.writeString(folder.resolve(file), toml);
    }

    /** Runs console words and returns what they printed. */
    protected List<String> run(String... lines) {
        // Cleared first, so the result holds only what these lines printed.
        out.clear();
        for (String line : lines) game.run(line);
        return List.copyOf(out);
    }

    /** The last line that the console words printed. */
    protected String last(String... lines) {
        List<String> printed = run(lines);
        return printed.get(printed.size() - 1);
    }
}
