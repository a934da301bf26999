// The example that plays the game's part: it boots the mod as Fabric would, runs the resource
// reload over the mod's resources and the resource packs in the game dir, then ticks the game
// (client tick event, the screen's tick, one frame with the HUD when a world is loaded) as the
// commands read from standard input ask. Usage: StandInGame [gameDir] (or -Dplaylist.gameDir).
package standin;

import com.zensatix.playlist.Playlist;
import com.zensatix.playlist.PlaylistManager;
import com.zensatix.playlist.client.PlaylistClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1113;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3419;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7924;

public class StandInGame {
    static {
        // The mod's log lines (info and up) print through Log4j's default configuration.
        System.setProperty("org.apache.logging.log4j.level", "INFO");
    }

    private static final String[] BIOMES = {"plains", "forest", "desert", "ocean", "river", "swamp",
            "snowy_plains", "nether_wastes", "soul_sand_valley", "the_end", "end_highlands"};

    public final class_310 client;
    private final Path gameDir;
    private int mouseX;
    private int mouseY;

    private StandInGame(Path gameDir) {
        this.gameDir = gameDir;
        this.client = new class_310();
    }

    /** Boots the mod as Fabric would and runs the first resource reload; nothing ticks yet. */
    public static StandInGame start(Path gameDir) {
        try {
            Files.createDirectories(gameDir);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        FabricLoader.getInstance().setGameDir(gameDir);
        // A start in the same JVM begins with no callbacks, listeners or key bindings registered.
        ClientTickEvents.END_CLIENT_TICK.clear();
        HudRenderCallback.EVENT.clear();
        ResourceManagerHelper.get(class_3264.field_14188).getListeners().clear();
        class_304.ALL.clear();
        StandInGame game = new StandInGame(gameDir);
        new Playlist().onInitialize();
        new PlaylistClient().onInitializeClient();
        game.reload();
        game.client.method_1507(null);
        return game;
    }

    /** Runs every reload listener over the mod's resources and the game dir's resource packs. */
    public void reload() {
        StandInResources resources = new StandInResources(gameDir);
        client.setResourceManager(resources);
        for (SimpleSynchronousResourceReloadListener listener : ResourceManagerHelper.get(class_3264.field_14188).getListeners())
            listener.method_14491(resources);
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            // The end-of-tick event fires here before the screen's own tick, whereas the game
            // ticks the open screen inside its tick and fires that event last.
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            if (client.field_1755 != null) client.field_1755.method_25393();
            // One frame is drawn per tick here; the game draws frames on their own schedule, apart
            // from ticks.
            client.field_1772.beginFrame();
            if (client.field_1687 != null) HudRenderCallback.EVENT.invoker().onHudRender(new class_4587(), 1f);
            if (client.field_1755 != null) client.field_1755.method_25394(new class_4587(), mouseX, mouseY, 1f);
        }
    }

    /** Runs one command and returns what it prints. */
    public String run(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        String[] args = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        class_437 screen = client.field_1755;
        switch (words[0]) {
            case "tick" -> tick(Integer.parseInt(args[0]));
            case "key" -> {
                for (class_304 binding : class_304.ALL)
                    if (binding.method_1431().equals(rest)) {
                        binding.press();
                        return "";
                    }
                return "unknown key: " + rest;
            }
            case "move" -> {
                mouseX = Integer.parseInt(args[0]);
                mouseY = Integer.parseInt(args[1]);
                if (screen != null) screen.method_16014(mouseX, mouseY);
            }
            case "click" -> {
                mouseX = Integer.parseInt(args[0]);
                mouseY = Integer.parseInt(args[1]);
                int button = args.length > 2 ? Integer.parseInt(args[2]) : 0;
                if (screen != null) {
                    screen.method_25402(mouseX, mouseY, button);
                    // The release follows at once and reaches the screen only if the click left
                    // that screen open; in the game the release comes when the button is let go
                    // and goes to whichever screen is open then.
                    if (client.field_1755 == screen) screen.method_25406(mouseX, mouseY, button);
                }
            }
            case "scroll" -> {
                if (screen != null) screen.method_25401(Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]));
            }
            case "type" -> {
                for (char c : rest.toCharArray())
                    if (client.field_1755 != null) client.field_1755.method_25400(c, 0);
            }
            case "press" -> {
                if (screen != null) screen.method_25404(Integer.parseInt(args[0]), 0, 0);
            }
            case "screen" -> {
                List<String> out = new ArrayList<>();
                out.add("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
                out.addAll(client.field_1772.frame);
                return String.join("\n", out);
            }
            case "sounds" -> {
                List<String> out = new ArrayList<>();
                for (class_1113 sound : client.method_1483().getPlaying())
                    out.add("playing: " + sound.method_4775());
                out.add("volume: " + client.field_1690.method_1630(class_3419.field_15253)
                        + (client.method_1483().isPaused() ? " (paused)" : ""));
                return String.join("\n", out);
            }
            case "finish" -> client.method_1483().finishMusic();
            case "world" -> enterWorld(rest);
            case "creative", "water", "dragon" -> {
                boolean on = rest.equals("on");
                if (words[0].equals("dragon")) client.field_1705.method_1740().dragonFight = on;
                else if (client.field_1724 == null) return "no world loaded";
                else if (words[0].equals("creative")) client.field_1724.creative = on;
                else client.field_1724.submerged = on;
            }
            case "biome" -> {
                if (client.field_1687 == null) return "no world loaded";
                class_1959 biome = client.field_1687.method_30349().<class_1959>method_30530(class_7924.field_41236).get(new class_2960(rest));
                if (biome == null) return "unknown biome: " + rest;
                client.field_1687.biome = biome;
            }
            case "pause" -> {
                client.setPaused(rest.equals("on"));
                client.method_1483().method_18670(client.method_1493());
            }
            case "quit", "" -> {
            }
            default -> {
                return "unknown command: " + line;
            }
        }
        return "";
    }

    /** Leaves the world for the menu, or enters a world of the given dimension. */
    private void enterWorld(String dimension) {
        // As the game does on joining or leaving a world, what plays stops.
        client.method_1483().method_4875(null, class_3419.field_15253);
        if (dimension.equals("menu")) {
            client.field_1687 = null;
            client.field_1724 = null;
            client.method_1507(null);
            return;
        }
        class_5321<class_1937> key = switch (dimension) {
            case "nether" -> class_1937.field_25180;
            case "end" -> class_1937.field_25181;
            default -> class_1937.field_25179;
        };
        class_2378<class_1959> biomes = new class_2378<>();
        for (String biome : BIOMES) biomes.register(new class_2960("minecraft", biome), new class_1959());
        class_5455 registries = new class_5455();
        registries.put(class_7924.field_41236, biomes);
        String firstBiome = key == class_1937.field_25180 ? "nether_wastes" : key == class_1937.field_25181 ? "the_end" : "plains";
        client.field_1687 = new class_638(key, registries, biomes.get(new class_2960("minecraft", firstBiome)));
        client.field_1724 = new class_746();
        if (client.field_1755 != null && client.field_1755.getClass() == net.minecraft.class_442.class) client.method_1507(null);
    }

    /** Prints the songs and playlists the reload loaded. */
    private String loaded() {
        PlaylistManager manager = PlaylistClient.instance.playlistManager;
        List<String> out = new ArrayList<>();
        out.add("songs loaded: " + manager.getRegisteredSongs().size());
        for (class_2960 id : manager.getRegisteredSongs())
            out.add("  " + id + " - " + manager.getRegisteredSongObj(id).getTitle());
        out.add("playlists loaded: " + manager.getRegisteredPlaylists().size());
        for (int id : manager.getRegisteredPlaylists())
            out.add("  " + id + ": " + manager.getRegisteredPlaylist(id).getTitle() + " (" + manager.getRegisteredPlaylist(id).getSongCount() + " songs)");
        return String.join("\n", out);
    }

    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of(args.length > 0 ? args[0] : System.getProperty("playlist.gameDir", "run"));
        StandInGame game = start(gameDir.toAbsolutePath());
        System.out.println(game.loaded());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String out = game.run(line);
            if (!out.isEmpty()) System.out.println(out);
            if (line.trim().equals("quit")) break;
        }
    }
}
