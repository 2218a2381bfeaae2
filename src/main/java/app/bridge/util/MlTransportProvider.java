/*
 * Creates a transport named "FIREBASE_ML_SDK" through the stored TransformFactory, choosing the
 * encoding and transformer from kind. A kind of 0 gives json with MlEventTransformer(3) and 1
 * gives proto with MlEventTransformer(2). A kind of 2 gives json with PayloadTransformers.JSON,
 * and any other value gives proto with PayloadTransformers.PROTO. Each get call asks the factory
 * again.
 */
package app.bridge.util;

import app.encoding.PayloadEncoding;
import app.inject.Provider2;
import app.transport.TransformFactory;
import app.util.PayloadTransformers;

public final class MlTransportProvider implements Provider2 {
    public final int kind;
    public final TransformFactory transportFactory;

    public MlTransportProvider(TransformFactory factory, int kind) {
        this.kind = kind;
        this.transportFactory = factory;
    }

  @Override
  public final Object get() {
      switch (this.kind) {
          case 0:
              {
                  PayloadEncoding encoding = new PayloadEncoding("json");
                  MlEventTransformer transformer = new MlEventTransformer(3);
                  return this.transportFactory.create("FIREBASE_ML_SDK", encoding, transformer);
              }
          case 1:
              {
                  PayloadEncoding encoding = new PayloadEncoding("proto");
                  MlEventTransformer transformer = new MlEventTransformer(2);
                  return this.transportFactory.create("FIREBASE_ML_SDK", encoding, transformer);
              }
          case 2:
              {
                  PayloadEncoding encoding = new PayloadEncoding("json");
                  return this.transportFactory.create("FIREBASE_ML_SDK", encoding, PayloadTransformers.JSON);
              }
          // Any kind outside 0 to 2, negative values included, ends up here.
          default:
              {
                  PayloadEncoding encoding = new PayloadEncoding("proto");
                  return this.transportFactory.create("FIREBASE_ML_SDK", encoding, PayloadTransformers.PROTO);
              }
      }
  }
}
