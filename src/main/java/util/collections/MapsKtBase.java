package util.collections;

/** Base of MapsKt; its helpers live in MapsJvm and MapsBuilders. */
public class MapsKtBase {
}
