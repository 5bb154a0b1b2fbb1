/*
 * Maps Java types to encoders and hands out a DataEncoder that writes a value to a Writer using
 * those mappings. Each type sits in one of two maps, object encoders or value writers, and
 * registering it in one removes it from the other. String, Boolean and Date start as value
 * writers. The fallback encoder, passed to every encoding context, throws an EncodingException
 * naming the value's type by default.
 */
package app.codec;

import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import config.Configurator;
import config.EncoderConfig;
import encoding.DataEncoder;
import encoding.EncodingException;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import encoding.ValueEncoder;
import encoding.ValueEncoderContext;

public final class EncoderRegistry implements EncoderConfig
{

  private static final ObjectEncoder defaultEncoder = (value, encoder) ->
  {
    EncoderRegistry.noEncoderFound(value, (ObjectEncoderContext) encoder);
  };
  private static final ValueEncoder stringEncoder = (value, writer) ->
  {
    EncoderRegistry.writeString((String) value, (ValueEncoderContext) writer);
  };
  private static final ValueEncoder booleanEncoder = (value, writer) ->
  {
    EncoderRegistry.writeBoolean((Boolean) value, (ValueEncoderContext) writer);
  };
  private static final DateEncoder dateEncoder = new DateEncoder();
  /**
   * Keyed by Class; the register methods keep each class in at most one of objectEncoders and
   * valueWriters.
   */
  private final Map objectEncoders = new HashMap();
  private final Map valueWriters = new HashMap();
  private ObjectEncoder fallbackEncoder;
  private boolean prettyPrint;

  public EncoderRegistry()
  {
    this.fallbackEncoder = defaultEncoder;
    this.prettyPrint = false;
    // These defaults can be replaced: a later registerEncoder for the same class removes its value
    // writer.
    this.registerValueWriter(String.class, stringEncoder);
    this.registerValueWriter(Boolean.class, booleanEncoder);
    this.registerValueWriter(Date.class, dateEncoder);
  }

  // Fallback used when no encoder is registered for the value's type.
  private static void noEncoderFound(Object value, ObjectEncoderContext encoder)
  {
    throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
  }

  private static void writeString(String value, ValueEncoderContext writer) throws IOException
  {
    writer.addString(value);
  }

  private static void writeBoolean(Boolean value, ValueEncoderContext writer) throws IOException
  {
    writer.addBoolean(value);
  }

  public DataEncoder createWriter()
  {
    return new DataEncoder()
    {
      @Override
      public void encode(Object value, Writer writer) throws IOException
      {
        // The fields are read at each encode call, not when createWriter ran, so a later
        // setPrettyPrint or registration also affects writers already handed out; each call gets a
        // new context.
        WriterEncoderContext encoder = new WriterEncoderContext(writer, EncoderRegistry.this.objectEncoders, EncoderRegistry.this.valueWriters, EncoderRegistry.this.fallbackEncoder, EncoderRegistry.this.prettyPrint);

        encoder.encode(value, false);
        // finish is called once, after the top-level value has been encoded.
        encoder.finish();
      }
    };
  }

  public EncoderRegistry configure(Configurator configurator)
  {
    // The configurator gets this registry as an EncoderConfig and may register encoders on it;
    // returning this lets calls chain.
    configurator.configure(this);

    return this;
  }

  public EncoderRegistry setPrettyPrint(boolean prettyPrint)
  {
    this.prettyPrint = prettyPrint;

    return this;
  }

  @Override
  public EncoderRegistry registerEncoder(Class type, ObjectEncoder encoder)
  {
    objectEncoders.put(type, encoder);
    // Removing the value writer leaves the new object encoder as the type's only mapping; for
    // example, registering an ObjectEncoder for Date drops the built-in ISO date writer.
    valueWriters.remove(type);

    return this;
  }

  public EncoderRegistry registerValueWriter(Class valueClass, final ValueEncoder valueWriter)
  {
    valueWriters.put(valueClass, valueWriter);
    // Mirrors registerEncoder: any object encoder for the class is dropped so the value writer is
    // its only mapping.
    objectEncoders.remove(valueClass);

    return this;
  }


  // Writes dates as ISO-8601 strings in UTC.
  private static final class DateEncoder implements ValueEncoder
  {
    /**
     * The 'Z' is a literal, so it is only correct because the zone is set to UTC below; new
     * Date(0) formats as 1970-01-01T00:00:00.000Z.
     */
    private static final DateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    static
    {
      isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void encode(Object value, Object writer) throws IOException
    {
      this.writeDate((Date) value, (ValueEncoderContext) writer);
    }

    public void writeDate(Date date, ValueEncoderContext writer) throws IOException
    {
      // SimpleDateFormat is not thread-safe: each date is formatted by a copy of the shared format.
      writer.addString(((DateFormat) isoDateFormat.clone()).format(date));
    }
  }
}
