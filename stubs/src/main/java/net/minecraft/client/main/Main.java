/*
 * Stand-in for the Minecraft 1.20.1 client with its integrated server, and for the part of Forge's mod
 * loader that World Calendar needs (neither is served by any registry here). It loads the mod as Forge
 * does and runs one console word a line from standard input; each method of a word is public for tests.
 */
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.blaze3d.platform.Window;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Main {
    /** The classes FML's scan finds: the @Mod class, then the @Mod.EventBusSubscriber classes. */
    private static final String MOD_CLASS = "dev.dalleto.worldcalendar.WorldCalendar";
    private static final List<String> SUBSCRIBERS = List.of(
            "dev.dalleto.worldcalendar.CalendarEvents", "dev.dalleto.worldcalendar.client.CalendarHud");

    private final Consumer<String> out;
    private final Minecraft client = Minecraft.m_91087_();
    private final MinecraftServer server;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** Starts the game in a folder: loads the mod and the client config, then the world's server. */
    public Main(Path gameFolder, Consumer<String> out) throws ReflectiveOperationException {
        this.out = out;
        List<Config> mods = new TomlParser().parse(Main.class.getResource("/META-INF/mods.toml")).get("mods");
        Class<?> modClass = Class.forName(MOD_CLASS);
        if (!modClass.getAnnotation(Mod.class).value().equals(mods.get(0).get("modId"))) {
            throw new IllegalStateException("mods.toml names no mod with the id of " + MOD_CLASS);
        }
        modClass.getConstructor().newInstance();
        loadConfigs(ModConfig.Type.CLIENT, gameFolder.resolve("config"));
        for (String name : SUBSCRIBERS) {
            Class<?> type = Class.forName(name);
            // Every subscriber goes on the Forge bus here, while Forge puts those marked for the
            // mod bus on the mod's own bus.
            if (Arrays.asList(type.getAnnotation(Mod.EventBusSubscriber.class).value()).contains(FMLEnvironment.dist)) {
                MinecraftForge.EVENT_BUS.register(type);
            }
        }
        client.f_91073_ = null;
        client.f_91074_ = null;

        Path world = gameFolder.resolve("world");
        server = new MinecraftServer(world);
        loadConfigs(ModConfig.Type.SERVER, world.resolve("serverconfig"));
        ServerLifecycleHooks.setCurrentServer(server);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /**
     * Only the type asked for is loaded, so COMMON configs never load here, unlike Forge, which
     * loads them at startup.
     */
    private static void loadConfigs(ModConfig.Type type, Path folder) {
        ModLoadingContext.get().getConfigs().stream().filter(config -> config.getType() == type)
                .forEach(config -> config.load(folder));
    }

    public static void main(String[] args) throws Exception {
        Main game = new Main(Path.of(""), System.out::println);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            try {
                if (!game.run(line)) return;
            } catch (RuntimeException exception) {
                System.out.println("error: " + exception);
            }
        }
        game.stop();
    }

    /** Runs one console word; false after stop. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "" -> { }
            case "login" -> login(words[1], Integer.parseInt(words[2]));
            case "logout" -> logout(words[1]);
            case "tick" -> tick(Integer.parseInt(words[1]));
            case "gamerule" -> server.m_129783_().m_46469_().setBoolean(words[1], Boolean.parseBoolean(words[2]));
            case "render" -> render();
            case "stop" -> {
                stop();
                return false;
            }
            default -> {
                if (!words[0].startsWith("/")) throw new IllegalArgumentException("unknown word " + words[0]);
                command(line.stripLeading().substring(1));
            }
        }
        return true;
    }

    /** Runs a command as the last player who joined, else as the console at level 4; its result, 0 on an error. */
    public int command(String command) {
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        int level = players.isEmpty() ? 4 : players.get(players.size() - 1).permissionLevel;
        try {
            return dispatcher.execute(command, new CommandSourceStack(server, level, out));
        } catch (CommandSyntaxException exception) {
            out.accept("error: " + exception.getMessage());
            return 0;
        }
    }

    public void login(String name, int permissionLevel) {
        if (permissionLevel < 0 || permissionLevel > 4) throw new IllegalArgumentException("permission level is 0 to 4");
        ServerPlayer player = new ServerPlayer(server, name, permissionLevel);
        server.m_6846_().m_11314_().add(player);
        client.f_91073_ = new ClientLevel();
        client.f_91073_.setDayTime(server.m_129783_().m_46468_());
        client.f_91074_ = new LocalPlayer();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** The player leaves; with nobody left, the client has no level or player. */
    public void logout(String name) {
        server.m_6846_().m_11314_().removeIf(player -> player.name.equals(name));
        if (server.m_6846_().m_11314_().isEmpty()) {
            client.f_91073_ = null;
            client.f_91074_ = null;
        }
    }

    /** Server ticks as the game runs them: START, the level's tick (day time +1), END; the client follows. */
    public void tick(int count) {
        ServerLevel overworld = server.m_129783_();
        for (int i = 0; i < count; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
            // Day time always advances here; the game advances it only while the doDaylightCycle
            // rule is on.
            overworld.m_8615_(overworld.m_46468_() + 1);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
            if (client.f_91073_ != null) client.f_91073_.setDayTime(overworld.m_46468_());
        }
    }

    /** Draws the GUI on a 480x270 window; each drawn string is printed. */
    public void render() {
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(new Window(480, 270), new GuiGraphics(out)));
    }

    /** Saves the world's dirty data. */
    public void stop() {
        server.m_129783_().m_8895_().save();
        ServerLifecycleHooks.setCurrentServer(null);
    }
}
