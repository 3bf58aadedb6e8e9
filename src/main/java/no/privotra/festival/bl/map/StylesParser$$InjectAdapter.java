/*
 * Dagger binding that builds StylesParser through its no-argument constructor; with nothing to
 * link, get() returns a new instance on each call.
 */
package no.privotra.festival.bl.map;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding for no.privotra.festival.bl.map.StylesParser
 */
public final class StylesParser$$InjectAdapter extends Binding<StylesParser>
    implements Provider<StylesParser> {

  public StylesParser$$InjectAdapter() {
    super("no.privotra.festival.bl.map.StylesParser", "members/no.privotra.festival.bl.map.StylesParser", false, StylesParser.class);
  }

  @Override
  public StylesParser get() {
    StylesParser result = new StylesParser();
    return result;
  }
}
