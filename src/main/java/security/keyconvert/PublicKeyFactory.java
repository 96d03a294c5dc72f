/*
 * Builds key parameter objects from parsed public key info by picking a converter keyed on the
 * algorithm OID. A static table maps six OIDs to five converter kinds when the class loads.
 * parseKey fetches the matching entry, and that converter reads the algorithm parameters and key
 * data from the parser. An unregistered OID ends in an IOException that names it.
 */
package security.keyconvert;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.keys.BytePairSequence;
import app.keys.KeyAlgorithmOids;
import app.keys.OctetStringDecoder;
import app.keys.PairKeyInfo;
import app.keys.TripleKeyInfo;

import app.pay.CommonUtils2;

import crypto.keyparams.ByteKeyParameter;

import mathutil.BigIntegerUtil;

import keyinfo.AlgorithmIdentifier;
import keyinfo.PublicKeyParser;

import keys.SecurityKeyAlt;

import cryptoparams.KeyParameter;

import asn1.ASN1ObjectIdentifier;

import serialkeys.SerialKeyParams;

import curvekeys.KeyParamSpec;
import curvekeys.OptionalValues;
import curvekeys.PairKeyParams;
import curvekeys.TripleKeyParams;
import curvekeys.TripleParamSpec;

public class PublicKeyFactory
{
    /**
     * One converter per algorithm family; parseKey passes null as the second argument, and no
     * converter here reads it.
     */
    public static abstract class KeyConverter
    {
        public abstract KeyParameter createKey(PublicKeyParser publicKeyParser, Object obj) throws IOException;
    }

    public PublicKeyFactory() {}

    /**
     * Raw map from ASN1ObjectIdentifier to KeyConverter. It is declared before the static block,
     * so it already exists when that block fills it.
     */
    public static Map converters = new HashMap();

    public static KeyParameter parseKey( PublicKeyParser parser )
        throws IOException
    {
        AlgorithmIdentifier algorithm = parser.algorithm;
        Map converters = PublicKeyFactory.converters;
        ASN1ObjectIdentifier oid = algorithm.oid;
        // A HashMap lookup, so the parsed OID must match a registered constant by equals and
        // hashCode.
        KeyConverter km = (KeyConverter)converters.get(oid);

        if( km != null )
        {
            Object obj = null;
            return km.createKey(parser, obj);
        }

        // With no converter, the OID is appended to the message so callers see which algorithm was
        // unsupported.
        ASN1ObjectIdentifier oid2 = algorithm.oid;
        StringBuilder sb = CommonUtils2.newBuilderWith("algorithm identifier in public key not recognised: ");
        sb.append(oid2);
        throw new IOException(sb.toString());
    }

    /**
     * Pairs a size looked up by OID in KeyHelper.keySizes with the encoded bytes of the parser's
     * parameters.
     */
    public static class IndexedKeyConverter extends KeyConverter
    {
        public IndexedKeyConverter() {
            super();
        }

        @Override
        public KeyParameter createKey(PublicKeyParser parser, Object obj) throws IOException {
            AlgorithmIdentifier algorithmIdentifier = parser.algorithm;
            Map keySizes = KeyHelper.keySizes;
            ASN1ObjectIdentifier oid = algorithmIdentifier.oid;
            // Unboxing throws NullPointerException when the OID has no entry in keySizes.
            int intValue = (Integer) keySizes.get(oid);
            byte[] octets = parser.parameters.getEncodedBytes();
            SecurityKeyAlt keyParametersAlt = new SecurityKeyAlt(intValue, octets);
            return keyParametersAlt;
        }
    }

    /**
     * Reads PairKeyInfo from the algorithm parameters: its inner OID selects a curve name through
     * KeyHelper, and its parameter goes into the spec, while the key data supplies the r and s
     * values.
     */
    public static class PairParamKeyConverter extends KeyConverter
    {
        public PairParamKeyConverter() {
            super();
        }

        @Override
        public KeyParameter createKey(PublicKeyParser parser, Object obj) throws IOException {
            AlgorithmIdentifier algorithmIdentifier = parser.algorithm;
            PairKeyInfo paramsInfo = PairKeyInfo.getInstance(algorithmIdentifier.parameters);
            ASN1ObjectIdentifier paramsOid = paramsInfo.algorithm.oid;
            byte[] rBytes = parser.getKeyData();
            BytePairSequence sequence = BytePairSequence.fromObject(rBytes);
            PairKeyParams.Builder builder;
            builder = new PairKeyParams.Builder(
                    new KeyParamSpec(paramsInfo.parameter, KeyHelper.getCurveName(paramsOid))
            );
            // Both values are read as BigIntegers from the byte pair in the key data and wrapped
            // in OptionalValues before the builder is turned into the result with a null second
            // argument.
            builder.r = OptionalValues.of(BigIntegerUtil.fromBytes(sequence.rBytes));
            builder.s = OptionalValues.of(BigIntegerUtil.fromBytes(sequence.sBytes));
            PairKeyParams pairKeyParams;
            pairKeyParams = new PairKeyParams(builder, null);
            return pairKeyParams;
        }
    }

    /**
     * Wraps the parser's parameter octets unchanged and does not read the algorithm parameters.
     */
    public static class RawKeyConverter extends KeyConverter
    {
        public RawKeyConverter() {
            super();
        }

        @Override
        public KeyParameter createKey(PublicKeyParser parser, Object obj) throws IOException {
            byte[] octets = parser.parameters.getOctets();
            return new ByteKeyParameter(octets);
        }
    }

    /**
     * Combines the parameter octets with a number that KeyHelper derives from the algorithm
     * parameters decoded as an octet string.
     */
    public static class SerialKeyConverter extends KeyConverter
    {
        public SerialKeyConverter() {
            super();
        }

        @Override
        public KeyParameter createKey(PublicKeyParser parser, Object obj) throws IOException {
            byte[] octets = parser.parameters.getOctets();
            AlgorithmIdentifier algorithmIdentifier = parser.algorithm;
            int serialValue = KeyHelper.getSerialValue(
                    OctetStringDecoder.getInstance(algorithmIdentifier.parameters)
            );
            return new SerialKeyParams(
                    octets,
                    serialValue
            );

        }
    }

    /**
     * Same flow as PairParamKeyConverter, except the spec takes both first and second from
     * TripleKeyInfo.
     */
    public static class TripleParamKeyConverter extends KeyConverter
    {
        public TripleParamKeyConverter() {
            super();
        }

        @Override
        public KeyParameter createKey(PublicKeyParser parser, Object obj) throws IOException {
            AlgorithmIdentifier algorithmIdentifier = parser.algorithm;
            TripleKeyInfo paramsInfo = TripleKeyInfo.getInstance(algorithmIdentifier.parameters);
            ASN1ObjectIdentifier paramsOid = paramsInfo.algorithm.oid;
            byte[] rBytes = parser.getKeyData();
            BytePairSequence sequence = BytePairSequence.fromObject(rBytes);
            TripleKeyParams.Builder builder = new TripleKeyParams.Builder(
                    new TripleParamSpec(paramsInfo.first, paramsInfo.second, KeyHelper.getCurveName(paramsOid))
            );
            builder.r = OptionalValues.of(BigIntegerUtil.fromBytes(sequence.rBytes));
            builder.s = OptionalValues.of(BigIntegerUtil.fromBytes(sequence.sBytes));
            TripleKeyParams tripleKeyParams = new TripleKeyParams(builder, null);
            return tripleKeyParams;
        }
    }

    static {
        // Registers converters at class load: oidI and oidJ each get their own
        // IndexedKeyConverter, oidE the serial converter, oidF the raw one, oidG the pair one and
        // oidH the triple one. A later put with the same OID would replace an earlier entry.
        Map hashMap = converters;
        IndexedKeyConverter indexedKeyConverter = new IndexedKeyConverter();
        hashMap.put(
                KeyAlgorithmOids.oidI,
                indexedKeyConverter
        );
        Map converters = PublicKeyFactory.converters;
        IndexedKeyConverter indexedKeyConverter2 = new IndexedKeyConverter();
        converters.put(
                KeyAlgorithmOids.oidJ,
                indexedKeyConverter2
        );
        Map converters2 = PublicKeyFactory.converters;
        SerialKeyConverter serialKeyConverter = new SerialKeyConverter();
        converters2.put(
                KeyAlgorithmOids.oidE,
                serialKeyConverter
        );
        Map converters3 = PublicKeyFactory.converters;
        RawKeyConverter empKeyConverter = new RawKeyConverter();
        converters3.put(
                KeyAlgorithmOids.oidF,
                empKeyConverter
        );
        Map converters4 = PublicKeyFactory.converters;
        PairParamKeyConverter pairParamKeyConverter = new PairParamKeyConverter();
        converters4.put(
                KeyAlgorithmOids.oidG,
                pairParamKeyConverter
        );
        Map converters5 = PublicKeyFactory.converters;
        TripleParamKeyConverter tripleParamKeyConverter = new TripleParamKeyConverter();
        converters5.put(
                KeyAlgorithmOids.oidH,
                tripleParamKeyConverter
        );
    }
}
