/*
 * Declares the hook through which a component fills a LocationTrackingService's fields.
 */
package ir.calvarex.calvarex_passenger.Utils;

public interface LocationTrackingService_GeneratedInjector {
  void injectLocationTrackingService(LocationTrackingService locationTrackingService);
}
