/*
 * Declares the method a component uses to fill the application object's fields.
 */
package ir.calvarex.calvarex_passenger.Utils;

public interface RivaServiceCalvaRexApplication_GeneratedInjector {
  void injectRivaServiceCalvaRexApplication(
      RivaServiceCalvaRexApplication rivaServiceCalvaRexApplication);
}
