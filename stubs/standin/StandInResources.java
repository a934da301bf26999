// Stand-in for the game's resource packs: the assets/ folders on the classpath (the mod's own
// resources), then each resource pack folder in <gameDir>/resourcepacks/<pack>/assets/, later
// ones winning where both hold a file.
package standin;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

public class StandInResources implements class_3300 {
    private final List<Path> roots = new ArrayList<>();

    public StandInResources(Path gameDir) {
        try {
            Enumeration<URL> urls = StandInResources.class.getClassLoader().getResources("assets");
            // Only assets folders on disk are added, since URLs that are not file URLs are
            // dropped, so assets inside jars are never found; the game itself also reads its own
            // and mods' assets from jars.
            for (URL url : Collections.list(urls))
                if ("file".equals(url.getProtocol())) roots.add(Path.of(url.toURI()));
            Path packs = gameDir.resolve("resourcepacks");
            if (Files.isDirectory(packs))
                try (Stream<Path> list = Files.list(packs)) {
                    // Every folder under resourcepacks is used, in name order, and zip packs are
                    // skipped; the game uses only the enabled packs, in the order the player
                    // chose, and reads zip packs too.
                    list.sorted().map(p -> p.resolve("assets")).filter(Files::isDirectory).forEach(roots::add);
                }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Optional<class_3298> method_14486(class_2960 id) {
        for (int i = roots.size() - 1; i >= 0; i--) {
            Path file = roots.get(i).resolve(id.method_12836()).resolve(id.method_12832());
            if (Files.isRegularFile(file)) return Optional.of(new class_3298(() -> Files.newInputStream(file)));
        }
        return Optional.empty();
    }

    @Override
    public List<class_3298> method_14489(class_2960 id) {
        List<class_3298> all = new ArrayList<>();
        for (Path root : roots) {
            Path file = root.resolve(id.method_12836()).resolve(id.method_12832());
            if (Files.isRegularFile(file)) all.add(new class_3298(() -> Files.newInputStream(file)));
        }
        return all;
    }

    @Override
    public Map<class_2960, class_3298> method_14488(String folder, Predicate<class_2960> filter) {
        Map<class_2960, class_3298> found = new LinkedHashMap<>();
        for (Path root : roots) {
            for (String namespace : namespaces(root)) {
                Path base = root.resolve(namespace);
                Path dir = base.resolve(folder);
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> files = Files.walk(dir)) {
                    files.filter(Files::isRegularFile).sorted().forEach(file -> {
                        class_2960 id = new class_2960(namespace, base.relativize(file).toString().replace('\\', '/'));
                        if (filter.test(id)) found.put(id, new class_3298(() -> Files.newInputStream(file)));
                    });
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return found;
    }

    @Override
    public Set<String> namespaces() {
        Set<String> all = new TreeSet<>();
        roots.forEach(root -> all.addAll(namespaces(root)));
        return all;
    }

    private static Set<String> namespaces(Path root) {
        Set<String> names = new TreeSet<>();
        try (Stream<Path> list = Files.list(root)) {
            list.filter(Files::isDirectory).forEach(p -> names.add(p.getFileName().toString()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }
}
