/*
 * Tests the flux UI instance against layout XML, a stylesheet and a menu written into a resource
 * pack under a temporary game directory. The areas covered are props in layouts, building
 * components and elements, child insertion, per-element style copies, container drawing, pixel
 * parsing, text box input and timeouts. start writes every file first and only then calls
 * StandInGame.start on that same directory, after which it reads the shared flux field. The draw
 * helper renders a tree and returns what the font recorded for that frame as "x,y text" strings,
 * which the layout test compares.
 */
package com.zensatix.playlist.fluxui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zensatix.playlist.fluxui.clickables.MouseButton;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.elements.FText;
import com.zensatix.playlist.fluxui.elements.TextBox;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.style.InheritedStyles;
import com.zensatix.playlist.fluxui.style.Style;
import com.zensatix.playlist.fluxui.style.color.Color;
import com.zensatix.playlist.fluxui.style.color.SolidColor;
import com.zensatix.playlist.fluxui.style.container.ContentSpacing;
import com.zensatix.playlist.fluxui.style.container.LayoutDirection;
import com.zensatix.playlist.fluxui.style.sizing.Sizing;
import com.zensatix.playlist.fluxui.transitions.TransitionHelper;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInGame;

/** How layouts, props and styles are put together, with test layouts from a resource pack. */
class FluxLayoutTest {

    /**
     * JUnit gives each test a fresh directory, so every test starts from the same freshly written
     * files.
     */
    @TempDir
    Path gameDir;
    /**
     * Set in start from FluxInstance.getInstance after the game has started; every test reads it.
     */
    FluxInstance flux;

    @BeforeEach
    void start() throws IOException {
        // This folder matches the paths that layout builds: namespace playlist, path
        // fluxui/test/<name>.xml.
        Path layouts = gameDir.resolve("resourcepacks/test/assets/playlist/fluxui/test");
        Files.createDirectories(layouts);
        // refs.xml uses $title in an attribute, $press as a handler and $label as element text,
        // and the first test fills all three.
        Files.writeString(layouts.resolve("refs.xml"), """
                <Container id="SettingsRow">
                  <Text id="Title" content="$title"/>
                  <Button id="Press" onPress="$press">$label</Button>
                </Container>""");
        // image.xml references both art and size; the test supplies only art, and the image still
        // loads with width 8.
        Files.writeString(layouts.resolve("image.xml"), "<Image id=\"Art\" src=\"$art\" width=\"$size\"/>");
        // Two containers, each holding one text, so drawing shows where the parent places each
        // child and how a child's own scale applies.
        Files.writeString(layouts.resolve("rows.xml"), """
                <Container id="Rows">
                  <Container id="P"><Text id="A">one</Text></Container>
                  <Container id="Q"><Text id="B">two</Text></Container>
                </Container>""");
        // One negative and one fractional pixel value; the test reads them back as -5 and 0.
        Files.writeString(layouts.resolve("style.json"), "{\"Shifted\": {\"translateX\": \"-5px\", \"translateY\": \"1.5px\"}}");
        // A Menu with two Text children, used to check that children replace the menu's insertion
        // point.
        Files.writeString(layouts.resolve("menu.xml"), """
                <Menu id="TestMenu" title="Test">
                  <Text id="First">one</Text>
                  <Text id="Second">two</Text>
                </Menu>""");
        StandInGame.start(gameDir);
        flux = FluxInstance.getInstance();
    }

    /**
     * For example, layout("rows") gives namespace playlist and path fluxui/test/rows.xml.
     */
    private static class_2960 layout(String name) {
        return new class_2960("playlist", "fluxui/test/" + name + ".xml");
    }

    private static String text(Container root, String id) {
        // Throws if the id is absent or the element is not an FText, which fails the test at that
        // line.
        return ((FText) root.findChildById(id).orElseThrow()).getText().getString();
    }

    /** Draws a tree as a screen would and returns the texts it drew, as "x,y text". */
    private static List<String> draw(Container root) {
        class_327 font = class_310.method_1551().field_1772;
        // The result is font.frame after beginFrame and a single draw, so tests compare only what
        // this draw recorded.
        font.beginFrame();
        // Drawing at 0,0 with inherited styles built from the root's own style makes the returned
        // positions relative to the root.
        root.draw(new class_4587(), 0, 0, InheritedStyles.from(root.getStyle()));
        return font.frame;
    }

    @Test
    void referencesTakeTheGivenPropsInAttributesAndText() {
        // Counts runs of the handler, proving that $press was wired to the button.
        AtomicInteger presses = new AtomicInteger();
        PropProvider props = new PropProvider();
        props.setString("title", "Hello");
        props.setString("label", "Go");
        props.setRunnable("press", presses::incrementAndGet);
        Container root = (Container) flux.loadElementFromXML(layout("refs"), props).orElseThrow();

        assertEquals("Hello", text(root, "Title"));
        // The label is found under ButtonText and the button under Button, not under the layout's
        // Press id.
        assertEquals("Go", text(root, "ButtonText"));
        ((Container) root.findChildById("Button").orElseThrow()).onClick(MouseButton.PRIMARY_CLICK, 0, 0);
        assertEquals(1, presses.get());
    }

    @Test
    void aMissingRequiredPropGivesNothingAndNullPropsCountAsNone() {
        // An empty provider lacks a prop that Button needs, so nothing is built.
        assertTrue(flux.buildComponent("Button", "B", new PropProvider()).isEmpty());
        // Null props behave like an empty provider, so Image without art is empty as well.
        assertTrue(flux.buildElement("Image", "Art", null).isEmpty());
        // One missing prop inside loaded XML makes the whole load empty.
        assertTrue(flux.loadElementFromXML(layout("image"), new PropProvider()).isEmpty());
        PropProvider art = new PropProvider();
        art.setString("art", "playlist:art.png");
        // With art set and size left unset, the image loads with width 8.
        assertEquals(8, flux.loadElementFromXML(layout("image"), art).orElseThrow().getWidth());
        // Both kinds also build when the id and props are null.
        assertTrue(flux.buildComponent("InterludeWidget", null, null).isPresent());
        assertTrue(flux.buildElement("Container", null, null).isPresent());
    }

    @Test
    void childrenTakeThePlaceOfTheInsertionPoint() {
        Container menu = (Container) flux.buildComponent("Menu", "TestMenu", null).orElseThrow();
        Container withChildren = (Container) flux.loadElementFromXML(layout("menu"), null).orElseThrow();

        // Built directly, the menu keeps its _ChildInsertionPoint placeholder.
        assertTrue(menu.findChildById("_ChildInsertionPoint").isPresent());
        // Loaded from menu.xml with children, the placeholder is gone, and First and Second sit in
        // MenuContent at 0 and 1 in file order.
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

        // Both rows pick up the SettingsRow style by id, and its width is 224.
        assertEquals(224, row.getWidth());
        assertNotSame(row.getStyle(), other.getStyle());
        // Setting one row's width to 10px leaves the other row at 224, so the two style objects
        // are separate.
        row.getStyle().setWidth(Sizing.px(10));
        assertEquals(224, other.getWidth());
        // An unknown name falls back to a style whose width is AUTO.
        assertEquals(Sizing.SizingType.AUTO, flux.getStyleOrDefault("NoSuchStyle").getWidth().getSizingType());
    }

    @Test
    void containersDrawEveryChildInEachLayoutAndKeepTheirScaleToThemselves() {
        Container rows = (Container) flux.loadElementFromXML(layout("rows"), null).orElseThrow();
        Style p = rows.findChildById("P").orElseThrow().getStyle(), q = rows.findChildById("Q").orElseThrow().getStyle();
        rows.getStyle().setLayoutDirection(LayoutDirection.VERTICAL_REVERSED);
        // Reversed, the last child Q draws "two" at y 0 and P draws "one" one row height lower, at
        // y 8.
        assertEquals(List.of("0,8 one", "0,0 two"), draw(rows));
        rows.getStyle().setLayoutDirection(LayoutDirection.VERTICAL);
        // P has a single child, so SPACED_BETWEEN on P leaves "one" at 0,0.
        p.setContentSpacing(ContentSpacing.SPACED_BETWEEN);
        assertEquals(List.of("0,0 one", "0,8 two"), draw(rows));
        // At half scale the texts move to 4,2 and 4,10, while Q still starts at y 8: the parent
        // keeps unscaled positions and the scale acts inside each child.
        for (Style s : List.of(p, q)) s.setScaleX(() -> 0.5f).setScaleY(() -> 0.5f);
        assertEquals(List.of("4,2 one", "4,10 two"), draw(rows));
    }

    @Test
    void pixelValuesKeepTheirSignAndForegroundPassesThroughStylesWithout() {
        // Loads the style.json written in start, so Shifted becomes a named style.
        flux.loadStylesheet(new class_2960("playlist", "fluxui/test/style.json"));
        Style shifted = flux.getStyleOrDefault("Shifted");
        // -5px keeps its minus sign, and 1.5px reads back as 0.
        assertEquals(-5, shifted.getTranslationX());
        assertEquals(0, shifted.getTranslationY());
        Style outer = Style.create().setForegroundColor(SolidColor.create(Color.fromHex(0x123456)));
        // The inner style sets no foreground, so passDown keeps the outer 0x123456.
        assertEquals(0x123456, InheritedStyles.from(outer).passDown(Style.create()).getForegroundColor().getColor().hex());
    }

    @Test
    void aTextBoxShortenedFromOutsideTakesTheNextCharacter() {
        PropProvider props = new PropProvider();
        props.setString("defaultText", "abcd");
        TextBox box = (TextBox) flux.buildElement("TextBox", "Box", props).orElseThrow();
        // Focus and a click at x 100 come before setText cuts "abcd" to "a"; the typed b must then
        // follow "a", giving "ab".
        box.setFocused(true);
        box.onClick(MouseButton.PRIMARY_CLICK, 100, 0);
        box.setText("a");
        box.onCharPressed('b');
        assertEquals("ab", box.getText());
    }

    @Test
    void aTimeoutRemovedByAnotherDueInTheSameTickDoesNotRun() {
        // Two timeouts are both due after 1 tick, and each one removes the other when it runs.
        TransitionHelper helper = new TransitionHelper();
        UUID[] ids = new UUID[2];
        AtomicInteger runs = new AtomicInteger();
        for (int i = 0; i < 2; i++) {
            // other is 1 for the first timeout and 0 for the second; the lambda reads ids[other]
            // only when it runs, after both ids are stored.
            int other = 1 - i;
            ids[i] = helper.setTimeout(() -> {
                runs.incrementAndGet();
                helper.removeTimeout(ids[other]);
            }, 1);
        }
        helper.tick(1);
        // The first timeout runs and removes the second before its turn in the same tick, so the
        // count is 1.
        assertEquals(1, runs.get());
    }
}
