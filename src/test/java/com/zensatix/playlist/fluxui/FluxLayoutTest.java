package com.zensatix.playlist.fluxui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zensatix.playlist.fluxui.clickables.MouseButton;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.elements.FText;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.style.sizing.Sizing;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.class_2960;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInGame;

/** How layouts, props and styles are put together, with test layouts from a resource pack. */
class FluxLayoutTest {

    @TempDir
    Path gameDir;
    FluxInstance flux;

    @BeforeEach
    void start() throws IOException {
        Path layouts = gameDir.resolve("resourcepacks/test/assets/playlist/fluxui/test");
        Files.createDirectories(layouts);
        Files.writeString(layouts.resolve("refs.xml"), """
                <Container id="SettingsRow">
                  <Text id="Title" content="$title"/>
                  <Button id="Press" onPress="$press">$label</Button>
                </Container>""");
        Files.writeString(layouts.resolve("image.xml"), "<Image id=\"Art\" src=\"$art\"/>");
        Files.writeString(layouts.resolve("menu.xml"), """
                <Menu id="TestMenu" title="Test">
                  <Text id="First">one</Text>
                  <Text id="Second">two</Text>
                </Menu>""");
        StandInGame.start(gameDir);
        flux = FluxInstance.getInstance();
    }

    private static class_2960 layout(String name) {
        return new class_2960("playlist", "fluxui/test/" + name + ".xml");
    }

    private static String text(Container root, String id) {
        return ((FText) root.findChildById(id).orElseThrow()).getText().getString();
    }

    @Test
    void referencesTakeTheGivenPropsInAttributesAndText() {
        AtomicInteger presses = new AtomicInteger();
        PropProvider props = new PropProvider();
        props.setString("title", "Hello");
        props.setString("label", "Go");
        props.setRunnable("press", presses::incrementAndGet);
        Container root = (Container) flux.loadElementFromXML(layout("refs"), props).orElseThrow();

        assertEquals("Hello", text(root, "Title"));
        assertEquals("Go", text(root, "ButtonText"));
        ((Container) root.findChildById("Button").orElseThrow()).onClick(MouseButton.PRIMARY_CLICK, 0, 0);
        assertEquals(1, presses.get());
    }

    @Test
    void aMissingRequiredPropGivesNothingAndNullPropsCountAsNone() {
        assertTrue(flux.buildComponent("Button", "B", new PropProvider()).isEmpty());
        assertTrue(flux.buildElement("Image", "Art", null).isEmpty());
        assertTrue(flux.loadElementFromXML(layout("image"), new PropProvider()).isEmpty());
        assertTrue(flux.buildComponent("InterludeWidget", null, null).isPresent());
        assertTrue(flux.buildElement("Container", null, null).isPresent());
    }

    @Test
    void childrenTakeThePlaceOfTheInsertionPoint() {
        Container menu = (Container) flux.buildComponent("Menu", "TestMenu", null).orElseThrow();
        Container withChildren = (Container) flux.loadElementFromXML(layout("menu"), null).orElseThrow();

        assertTrue(menu.findChildById("_ChildInsertionPoint").isPresent());
        assertTrue(withChildren.findChildById("_ChildInsertionPoint").isEmpty());
        Container content = (Container) withChildren.findChildById("MenuContent").orElseThrow();
        assertEquals(0, content.getChildPosition("First").orElseThrow());
        assertEquals(1, content.getChildPosition("Second").orElseThrow());
        assertEquals("one", text(withChildren, "First"));
    }

    @Test
    void eachElementGetsItsOwnCopyOfTheStyleNamedByItsId() {
        Element row = flux.buildElement("Container", "SettingsRow", null).orElseThrow();
        Element other = flux.buildElement("Container", "SettingsRow", null).orElseThrow();

        assertEquals(224, row.getWidth());
        assertNotSame(row.getStyle(), other.getStyle());
        row.getStyle().setWidth(Sizing.px(10));
        assertEquals(224, other.getWidth());
        assertEquals(Sizing.SizingType.AUTO, flux.getStyleOrDefault("NoSuchStyle").getWidth().getSizingType());
    }
}
