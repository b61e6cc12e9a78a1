/* Stand-in for Minecraft 1.20.1 (not served by any registry here): a level's saved data, loaded from
 * data/NAME.dat the first time it is asked for and written back when dirty. */
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    /** computeIfAbsent(load, create, name) */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, ignored -> {
            Path file = folder.resolve(name + ".dat");
            if (!Files.exists(file)) return create.get();
            // An unreadable file throws here; the game logs the error and starts fresh data.
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                return load.apply((CompoundTag) in.readObject());
            } catch (IOException | ClassNotFoundException exception) {
                throw new IllegalStateException("Could not read " + file, exception);
            }
        });
    }

    /** Writes every dirty piece of data to its file. */
    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            try {
                Files.createDirectories(folder);
                try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(folder.resolve(name + ".dat")))) {
                    out.writeObject(data.m_7176_(new CompoundTag()));
                }
            } catch (IOException exception) {
                // One failed write throws and skips the rest here; the game logs it and goes on.
                throw new UncheckedIOException(exception);
            }
            data.setDirty(false);
        });
    }
}
