/*
 * Dagger 1 binding for PlaceMarkParser, which needs no dependencies, so there is nothing to attach
 * and get simply constructs a new parser each call.
 */
package no.privotra.festival.bl.map;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class PlaceMarkParser$$InjectAdapter extends Binding<PlaceMarkParser> implements Provider<PlaceMarkParser> {

  public PlaceMarkParser$$InjectAdapter() {
    super("no.privotra.festival.bl.map.PlaceMarkParser", "members/no.privotra.festival.bl.map.PlaceMarkParser", false, PlaceMarkParser.class);
  }

  @Override
  public PlaceMarkParser get() {
    PlaceMarkParser result = new PlaceMarkParser();
    return result;
  }

}
