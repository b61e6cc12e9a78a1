/* Stand-in for Forge 47 (Minecraft 1.20.1; not served by any registry here): a registered config file. Forge reads CLIENT
 * files from config/ and SERVER files from the world's serverconfig/. */
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    /**
     * Forge's COMMON type is left out of this stub.
     */
    public enum Type { CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    /** Reads the TOML file from its folder; a missing file reads as all defaults. */
    public void load(Path folder) {
        spec.acceptConfig(new TomlParser().parse(folder.resolve(fileName), FileNotFoundAction.READ_NOTHING));
    }
}
