/*
 * Reads a text file into a map of section names to maps of key/value pairs, and builds a text
 * document from a name and a set of indexed nodes. Each library call the class makes goes through
 * a private static helper. On first use, a helper links a CallSite by invoking the bootstrap
 * method through a MethodHandle, then stores it in its own numbered slot of CallSiteCache. If
 * linking raised a LinkageError, that error is stored instead. Later calls run the cached target
 * with invokeExact. parseSections reads the file, splits it with one pattern, cleans each section
 * body and hands the body to parsePairs, which splits it with a second pattern.
 */
package com.lannotec.cache2;

import com.lannotec.callsite.IndexedEntries;
import com.lannotec.callsite.MarkupNode;

import gnu.trove.map.TMap;
import gnu.trove.map.hash.THashMap;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

public class IniFile
{
    /**
     * The source read by parseSections; it is read again in full on every call, and nothing from
     * an earlier parse is kept.
     */
    private File file;
    /**
     * Built while the class initialises, through cache slots 2 and 0, so any error raised while
     * linking or running those calls stops IniFile from initialising.
     */
    private static final Logger logger = loggerFor( classNameOf( IniFile.class ) );

    public IniFile( File file )
    {
        this.file = file;
    }

    private TMap<String, String> parsePairs( String text ) {
        // A fresh map on every call, so repeated keys in one body overwrite earlier ones and the
        // last occurrence wins.
        TMap<String, String> result = ( TMap ) new THashMap();
        // MULTILINE makes any ^ or $ in the pattern match at every line boundary rather than only
        // at the ends of the text; the pattern is compiled again on each call.
        Pattern p = compile( b$g.G(""), Pattern.MULTILINE );
        Matcher m = matcher( p, text );

        // Each test through slot 5 advances the matcher, so the loop visits every match once, in
        // text order, and stops at the first failed test.
        while ( hasMatch( m ) ) {
            // The key from index 1 is stored as it is, while the value from index 2 goes through
            // the slot 7 helper first.
            result.put( group( m, 1 ), trimmed( groupAt( m, 2 ) ) );
        }
        return result;
    }

    /**
     * Returns one entry per match in the file; text with no match yields an empty map, and an
     * IOException from reading the file propagates to the caller.
     */
    public TMap<String, TMap<String, String>> parseSections() throws IOException {
        TMap<String, TMap<String, String>> result = ( TMap ) new THashMap();
        Pattern p = compileFor( b$g.G(""), Pattern.MULTILINE );
        // The whole file is loaded into memory before matching starts; the second argument is the
        // charset name passed to readFileToString.
        Matcher m = matcherFor( p, FileUtils.readFileToString( file, b$g.G("") ) );

        while ( hasNext( m ) ) {
            // A repeated section name replaces the earlier section's whole map, with no merging;
            // each body first has every match of the slot 13 pattern replaced with nothing.
            result.put( groupIndex( m, 1 ), parsePairs( replaceAll( substringAt( m, 2 ), b$g.G(""), "" ) ) );
        }
        return result;
    }

    /**
     * Writes a fixed opening, the doc name and an opening block, then one part per qualifying node
     * in the iteration order of nodes.entries, and finally a closing part.
     */
    public static String format( String doc, IndexedEntries nodes ) {
        StringBuilder sb = new StringBuilder();
        appendOpen( sb, b$g.G("") );
        appendName( sb, doc );
        appendOpenBlock( sb, b$g.G("") );
        // The raw entry type means each value is cast to MarkupNode, so a value of any other type
        // throws ClassCastException here.
        for ( Map.Entry entry : nodes.entries ) {
            MarkupNode n = ( MarkupNode ) entry.getValue();
            // Only values of kind 3 are written; their key selects an extra part to append.
            switch ( kindOf( n ) ) {
                case 3:
                    appendSectionStart( sb, b$g.G("") );
                    // A key outside 16777220 to 16777225 adds no extra part, but the section
                    // start, close, node text and end are still written; for example, 16777223
                    // takes the fourth branch and appends through slot 24.
                    switch ( keyOf( entry.getKey() ) ) {
                        case 16777220:
                            appendCaseA( sb, b$g.G("") );
                            break;
                        case 16777221:
                            appendCaseB( sb, b$g.G("") );
                            break;
                        case 16777222:
                            appendCaseC( sb, b$g.G("") );
                            break;
                        case 16777223:
                            appendCaseD( sb, b$g.G("") );
                            break;
                        case 16777224:
                            appendCaseE( sb, b$g.G("") );
                            break;
                        case 16777225:
                            appendCaseF( sb, b$g.G("") );
                            break;
                    }
                    appendClose( sb, b$g.G("") );
                    // The node's own text comes from the slot 29 helper and sits between the close
                    // part and the end part.
                    appendText( sb, renderNode( n ) );
                    appendEnd( sb, b$g.G("") );
                    break;
            }
        }
        appendFinal( sb, b$g.G("") );
        // Each append call above returns a builder that is ignored, and sb keeps being used
        // directly, so the result depends only on what was appended to sb.
        return builderToString( sb );
    }

    // Decodes the source with a key taken from the call name; the result holds the call kind,
    // the owner class name, the method name and the method descriptor.
    private static Object bootstrap( MethodHandles.Lookup lookup, String name, MethodType type, String source )
    {
        MethodHandle method;
        try
        {
            // xor serves only as the inclusive bound of the mixing loop, so each refresh runs 48
            // rounds. SHL and SHR are the shift widths, and v0 to v3 start at zero on every call.
            int xor = 47,
            SHL = 6,
            SHR = 8,
            v0 = 0,
            v1 = 0,
            v2 = 0,
            v3 = 0;
            // Packs the first eight characters of the name into four ints, two per int, with the
            // higher-index character in the upper 16 bits. For example, 'a' and 'b' give
            // 0x00620061. A name shorter than eight characters throws, and the catch below turns
            // that into BootstrapMethodError.
            int[] keys = new int[4];
            char[] nameChars = name.toCharArray();
            keys[0] = ( ( nameChars[1] << 16 ) | nameChars[0] );
            keys[1] = ( ( nameChars[3] << 16 ) | nameChars[2] );
            keys[2] = ( ( nameChars[5] << 16 ) | nameChars[4] );
            keys[3] = ( ( nameChars[7] << 16 ) | nameChars[6] );
            char[] chars = source.toCharArray();
            int maxIndex = chars.length;
            // The state words are refreshed before characters 0, 8, 16 and so on. State carries
            // over from block to block, so characters must be processed in order from index 0.
            for ( int i = 0; i < maxIndex; i++ ) {
                if ( ( i % 8 ) == 0 ) {
                    for ( int j = 0; j <= xor; j++ )
                    {
                        // Each round adds a shifted and xored mix of the partner word plus keys[j
                        // % 4] + j; int additions wrap on overflow, which Java defines the same
                        // way on every platform.
                        v1 += v0 + ( ( v0 << SHL ) ^ ( v0 >> SHR ) ) + ( keys[j % 4] + j );
                        v0 += v1 + ( ( v1 << SHL ) ^ ( v1 >> SHR ) ) + ( keys[j % 4] + j );
                        v3 += v2 + ( ( v2 << SHL ) ^ ( v2 >> SHR ) ) + ( keys[j % 4] + j );
                        v2 += v3 + ( ( v3 << SHL ) ^ ( v3 >> SHR ) ) + ( keys[j % 4] + j );
                    }
                }
                // Positions 0 and 4 of each block use the upper 16 bits of v0, and 2 and 6 the
                // upper bits of v2. Positions 1 and 5 use the low 16 bits of v1, and 3 and 7 the
                // low bits of v3, because the char cast keeps only the low 16 bits.
                switch ( i % 8 ) {
                    case 0:
                    case 4:
                        chars[i] = ( char )( ( v0 >> 16 ) ^ chars[i] );
                        break;
                    case 1:
                    case 5:
                        chars[i] = ( char )( v1 ^ chars[i] );
                        break;
                    case 2:
                    case 6:
                        chars[i] = ( char )( ( v2 >> 16 ) ^ chars[i] );
                        break;
                    case 3:
                    case 7:
                        chars[i] = ( char )( v3 ^ chars[i] );
                        break;
                }
            }
            // The result is laid out as a kind character, a class-name length, the class name, a
            // method-name length, the method name, and then the descriptor up to the end. For a
            // class-name length of 5, the name fills indexes 2 to 6 and the method-name length
            // sits at index 7.
            int className = chars[1];
            // Class.forName uses this class's loader and initialises the owner class if it has not
            // been initialised yet.
            Class<?> owner = Class.forName( new String( chars, 2, className ) );
            int nLength = chars[ className + 2 ];
            String methodName = new String( chars, className + 3, nLength );
            int descriptorStart = className + nLength + 3;
            // Resolves the class names in the descriptor with IniFile's class loader.
            MethodType descriptor = MethodType.fromMethodDescriptorString( new String( chars, descriptorStart, chars.length - descriptorStart ), IniFile.class.getClassLoader() );
            MethodHandle found;
            // 184 is the invokestatic opcode
            if( 184 == chars[0] ) {
                found = lookup.findStatic( owner, methodName, descriptor );
            }
            else {
                // Any kind other than 184 is linked as a virtual method, so the receiver becomes
                // the first parameter of the handle.
                found = lookup.findVirtual( owner, methodName, descriptor );
            }
            // Adapts the found handle to the call's declared type, for example an Object receiver
            // cast to the owner class; types that cannot be adapted throw
            // WrongMethodTypeException, which the catch turns into BootstrapMethodError.
            method = found.asType( type );
        }
        catch ( Exception ex )
        {
            throw new BootstrapMethodError();
        }
        // A constant call site fixes the target for the life of the cache slot; it is never
        // relinked.
        return new ConstantCallSite( method );
    }

    /**
     * Works like every other helper here. It reads its slot and links on first use only, and it
     * keeps a LinkageError as well as a success, so later calls rethrow the same error without
     * trying again. Anything the target throws is rethrown unchanged through pass.
     */
    private static Logger loggerFor( Object receiver )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 0 );
        if ( _cache == null )
        {
            // The arguments reach the bootstrap method as lookup, name, type and source, which
            // puts the MethodType at index 2, where site checks it.
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", loggerType(), "" ); _cache = CallSiteCache.keep( 0, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 0, null, ex ); }
        }
        // The call's exact type, Object in and Logger out, comes from the parameter and the cast;
        // it must equal loggerType, or invokeExact throws WrongMethodTypeException.
        try { return ( Logger ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }
    
    /**
     * Slot 1 holds the bootstrap MethodHandle itself rather than a CallSite, and every other
     * helper fetches it here before linking its own slot.
     */
    private static MethodHandle bootstrapHandle()
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 1 );
        if ( _cache == null )
        {
            try { Object target = MethodHandles.lookup().findStatic( IniFile.class, "", bootstrapType() ); _cache = CallSiteCache.keep( 1, target, null ); }
            catch ( ReflectiveOperationException ex ) { _cache = CallSiteCache.keep( 1, null, CallSiteCache.failure( ex ) ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 1, null, ex ); }
        }
        return ( MethodHandle ) _cache.get();
    }
    
    /**
     * Must match the bootstrap method's exact parameter list and Object return type, or findStatic
     * fails with NoSuchMethodException.
     */
    private static MethodType bootstrapType()
    {
        return MethodType.methodType( Object.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class } );
    }
    
    /**
     * Fixes the exact type used by slot 0: one Object argument and a Logger result.
     */
    private static MethodType loggerType()
    {
        return MethodType.methodType( Logger.class, new Class<?>[] { Object.class } );
    }

    /**
     * Uses slot 2. It shares stringType with slots 7, 29 and 32, but it links its own call site.
     */
    private static String classNameOf( Object receiver )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 2 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "" ); _cache = CallSiteCache.keep( 2, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 2, null, ex ); }
        }
        try { return ( String ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }
    
    private static MethodType stringType()
    {
        return MethodType.methodType( String.class, new Class<?>[] { Object.class } );
    }

    /**
     * Uses slot 3, called from parsePairs with the compiled pattern and the text to scan.
     */
    private static Matcher matcher( Object receiver, Object arg1 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 3 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", matcherType(), "" ); _cache = CallSiteCache.keep( 3, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 3, null, ex ); }
        }
        try { return ( Matcher ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, arg1 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }
    
    /**
     * Shared by slots 3 and 9, with two Object arguments and a Matcher result.
     */
    private static MethodType matcherType()
    {
        return MethodType.methodType( Matcher.class, new Class<?>[] { Object.class, Object.class } );
    }

    /**
     * Uses slot 4; the flag stays an int because patternType declares int.class, and passing a
     * boxed value would break invokeExact.
     */
    private static Pattern compile( Object arg1, int arg2 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 4 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", patternType(), "" ); _cache = CallSiteCache.keep( 4, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 4, null, ex ); }
        }
        try { return ( Pattern ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( arg1, arg2 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }
    
    /**
     * Shared by slots 4 and 10.
     */
    private static MethodType patternType()
    {
        return MethodType.methodType( Pattern.class, new Class<?>[] { Object.class, int.class } );
    }

    /**
     * Uses slot 5. The boolean cast is part of the exact call type, so casting to Boolean instead
     * would make invokeExact throw.
     */
    private static boolean hasMatch( Object receiver )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 5 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), "" ); _cache = CallSiteCache.keep( 5, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 5, null, ex ); }
        }
        try { return ( boolean ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }
    
    /**
     * Shared by slots 5 and 11.
     */
    private static MethodType booleanType()
    {
        return MethodType.methodType( boolean.class, new Class<?>[] { Object.class } );
    }

    /**
     * Uses slot 6, and the index is passed as a primitive int to match stringIntType.
     */
    private static String group( Object receiver, int i )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 6 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", stringIntType(), "" ); _cache = CallSiteCache.keep( 6, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 6, null, ex ); }
        }
        try { return ( String ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, i ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }
    
    /**
     * Shared by slots 6, 8, 12 and 14.
     */
    private static MethodType stringIntType()
    {
        return MethodType.methodType( String.class, new Class<?>[] { Object.class, int.class } );
    }

    /**
     * Uses slot 7 and is applied to each value in parsePairs before it is stored.
     */
    private static String trimmed( Object receiver )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 7 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "" ); _cache = CallSiteCache.keep( 7, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 7, null, ex ); }
        }
        try { return ( String ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 8. It has the same type as slot 6 but is linked separately, because each slot
     * keeps its own call site.
     */
    private static String groupAt( Object receiver, int i )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 8 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", stringIntType(), "" ); _cache = CallSiteCache.keep( 8, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 8, null, ex ); }
        }
        try { return ( String ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, i ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 9 and scans the whole file text in parseSections.
     */
    private static Matcher matcherFor( Object receiver, Object arg1 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 9 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", matcherType(), "" ); _cache = CallSiteCache.keep( 9, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 9, null, ex ); }
        }
        try { return ( Matcher ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, arg1 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 10 and compiles the section-splitting pattern.
     */
    private static Pattern compileFor( Object arg1, int arg2 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 10 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", patternType(), "" ); _cache = CallSiteCache.keep( 10, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 10, null, ex ); }
        }
        try { return ( Pattern ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( arg1, arg2 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 11 and drives the section loop in parseSections.
     */
    private static boolean hasNext( Object receiver )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 11 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), "" ); _cache = CallSiteCache.keep( 11, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 11, null, ex ); }
        }
        try { return ( boolean ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 12 and supplies each section name.
     */
    private static String groupIndex( Object receiver, int i )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 12 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", stringIntType(), "" ); _cache = CallSiteCache.keep( 12, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 12, null, ex ); }
        }
        try { return ( String ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, i ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 13 with three Object arguments; parseSections passes an empty replacement.
     */
    private static String replaceAll( Object receiver, Object arg1, Object arg2 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 13 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", stringThreeType(), "" ); _cache = CallSiteCache.keep( 13, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 13, null, ex ); }
        }
        try { return ( String ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, arg1, arg2 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }
    
    /**
     * Used only by slot 13.
     */
    private static MethodType stringThreeType()
    {
        return MethodType.methodType( String.class, new Class<?>[] { Object.class, Object.class, Object.class } );
    }

    /**
     * Uses slot 14 and supplies each section body.
     */
    private static String substringAt( Object receiver, int i )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 14 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", stringIntType(), "" ); _cache = CallSiteCache.keep( 14, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 14, null, ex ); }
        }
        try { return ( String ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, i ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 15 and writes the first part of format's output.
     */
    private static StringBuilder appendOpen( Object receiver, Object arg1 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 15 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", builderType(), "" ); _cache = CallSiteCache.keep( 15, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 15, null, ex ); }
        }
        try { return ( StringBuilder ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, arg1 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }
    
    /**
     * Shared by slots 15 to 17, 19, 21 to 28, 30 and 31, which take a builder and one Object and
     * return a builder.
     */
    private static MethodType builderType()
    {
        return MethodType.methodType( StringBuilder.class, new Class<?>[] { Object.class, Object.class } );
    }

    /**
     * Uses slot 16 and appends the doc argument.
     */
    private static StringBuilder appendName( Object receiver, Object arg1 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 16 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", builderType(), "" ); _cache = CallSiteCache.keep( 16, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 16, null, ex ); }
        }
        try { return ( StringBuilder ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, arg1 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 17, called once before the node loop.
     */
    private static StringBuilder appendOpenBlock( Object receiver, Object arg1 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 17 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", builderType(), "" ); _cache = CallSiteCache.keep( 17, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 17, null, ex ); }
        }
        try { return ( StringBuilder ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, arg1 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 18, and its int result chooses whether format writes the node at all.
     */
    private static int kindOf( Object receiver )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 18 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", intType(), "" ); _cache = CallSiteCache.keep( 18, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 18, null, ex ); }
        }
        try { return ( int ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }
    
    /**
     * Shared by slots 18 and 20.
     */
    private static MethodType intType()
    {
        return MethodType.methodType( int.class, new Class<?>[] { Object.class } );
    }

    /**
     * Uses slot 19, run once for each written node before its key branch.
     */
    private static StringBuilder appendSectionStart( Object receiver, Object arg1 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 19 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", builderType(), "" ); _cache = CallSiteCache.keep( 19, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 19, null, ex ); }
        }
        try { return ( StringBuilder ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, arg1 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 20, applied to the entry key rather than to the node.
     */
    private static int keyOf( Object receiver )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 20 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", intType(), "" ); _cache = CallSiteCache.keep( 20, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 20, null, ex ); }
        }
        try { return ( int ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 21, the first of six key branches, of which a node uses at most one.
     */
    private static StringBuilder appendCaseA( Object receiver, Object arg1 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 21 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", builderType(), "" ); _cache = CallSiteCache.keep( 21, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 21, null, ex ); }
        }
        try { return ( StringBuilder ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, arg1 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 22, reached only from the 16777221 branch.
     */
    private static StringBuilder appendCaseB( Object receiver, Object arg1 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 22 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", builderType(), "" ); _cache = CallSiteCache.keep( 22, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 22, null, ex ); }
        }
        try { return ( StringBuilder ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, arg1 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 23, reached only from the 16777222 branch.
     */
    private static StringBuilder appendCaseC( Object receiver, Object arg1 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 23 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", builderType(), "" ); _cache = CallSiteCache.keep( 23, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 23, null, ex ); }
        }
        try { return ( StringBuilder ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, arg1 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 24, reached only from the 16777223 branch.
     */
    private static StringBuilder appendCaseD( Object receiver, Object arg1 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 24 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", builderType(), "" ); _cache = CallSiteCache.keep( 24, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 24, null, ex ); }
        }
        try { return ( StringBuilder ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, arg1 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 25, reached only from the 16777224 branch.
     */
    private static StringBuilder appendCaseE( Object receiver, Object arg1 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 25 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", builderType(), "" ); _cache = CallSiteCache.keep( 25, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 25, null, ex ); }
        }
        try { return ( StringBuilder ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, arg1 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 26, reached only from the 16777225 branch.
     */
    private static StringBuilder appendCaseF( Object receiver, Object arg1 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 26 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", builderType(), "" ); _cache = CallSiteCache.keep( 26, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 26, null, ex ); }
        }
        try { return ( StringBuilder ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, arg1 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 27 and runs for every written node, whatever its key.
     */
    private static StringBuilder appendClose( Object receiver, Object arg1 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 27 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", builderType(), "" ); _cache = CallSiteCache.keep( 27, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 27, null, ex ); }
        }
        try { return ( StringBuilder ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, arg1 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 28 and appends the rendered node text.
     */
    private static StringBuilder appendText( Object receiver, Object arg1 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 28 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", builderType(), "" ); _cache = CallSiteCache.keep( 28, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 28, null, ex ); }
        }
        try { return ( StringBuilder ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, arg1 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 29 and turns a node into the text appended after the close part.
     */
    private static String renderNode( Object receiver )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 29 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "" ); _cache = CallSiteCache.keep( 29, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 29, null, ex ); }
        }
        try { return ( String ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 30 and finishes each written node.
     */
    private static StringBuilder appendEnd( Object receiver, Object arg1 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 30 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", builderType(), "" ); _cache = CallSiteCache.keep( 30, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 30, null, ex ); }
        }
        try { return ( StringBuilder ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, arg1 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 31, run once after the loop, even when no node was written.
     */
    private static StringBuilder appendFinal( Object receiver, Object arg1 )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 31 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", builderType(), "" ); _cache = CallSiteCache.keep( 31, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 31, null, ex ); }
        }
        try { return ( StringBuilder ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver, arg1 ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }

    /**
     * Uses slot 32, the highest index, which is why cells holds 33 entries.
     */
    private static String builderToString( Object receiver )
    {
        CallSiteCache _cache = CallSiteCache.cells.get( 32 );
        if ( _cache == null )
        {
            try { Object target = CallSiteCache.site( bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "" ); _cache = CallSiteCache.keep( 32, target, null ); }
            catch ( LinkageError ex ) { _cache = CallSiteCache.keep( 32, null, ex ); }
        }
        try { return ( String ) ( ( CallSite ) _cache.get() ).getTarget().invokeExact( receiver ); }
        catch ( Throwable it ) { throw CallSiteCache.pass( it ); }
    }
    
    /**
     * Each slot index belongs to exactly one helper. Giving one index to two helpers with
     * different types would make the first link win and the other helper's cast or invokeExact
     * fail.
     */
    private static final class CallSiteCache {

        /**
         * Starts with all 33 slots null; a null slot means not linked yet.
         */
        final static AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>( 33 );

        /**
         * In every shown call exactly one of value and error is non-null.
         */
        final Object value;
        final LinkageError error;

        CallSiteCache( Object value, LinkageError error ) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs an entry only into an empty slot. A thread that loses a race gets
         * the winner's entry from the re-read, even if its own result differed.
         */
        static CallSiteCache keep( int index, Object value, LinkageError error ) {
            cells.compareAndSet( index, null, new CallSiteCache( value, error ) );
            return cells.get( index );
        }

        /**
         * Throws the same stored error instance on every call, so a failed link fails every later
         * use of that slot.
         */
        Object get() {
            if ( error != null ) throw error;
            return value;
        }

        /**
         * Runs the bootstrap handle with the given arguments, then checks that the result is a
         * CallSite whose target type equals args[2]. Errors pass through unchanged, and any other
         * throwable is wrapped in BootstrapMethodError.
         */
        static Object site( MethodHandle bootstrap, Object... args ) {
            Object result;
            try {
                result = bootstrap.invokeWithArguments( args );
                if ( ! ( result instanceof CallSite ) )
                    throw new ClassCastException();
                if ( ! ( ( ( CallSite )result ).getTarget().type().equals( args[ 2 ] )) )
                    throw new WrongMethodTypeException();
            }
            catch ( Error e ) { throw e; }
            catch ( Throwable t ) { throw new BootstrapMethodError( t ); }
            return result;
        }

        /**
         * Requires a bootstrap with at least two parameters and a Lookup first. The result is
         * converted to the class in args[2] through an identity handle, so an incompatible result
         * is wrapped in BootstrapMethodError.
         */
        static Object constant( MethodHandle bootstrap, Object... args ) {
            try {
                if ( bootstrap.type().parameterCount() < 2 ||
                        bootstrap.type().parameterType( 0 ) != MethodHandles.Lookup.class ) {
                    throw new BootstrapMethodError();
                }
                Object m1 = bootstrap.invokeWithArguments( args );
                return ( MethodHandles.identity( ( Class< ? > )args[ 2 ] ).invoke( m1 ) );
            }
            catch ( Error e ) { throw e; }
            catch ( Throwable t ) { throw new BootstrapMethodError( t ); }
        }
    
        /**
         * Returns a LinkageError cause as it is. Otherwise it maps the exception type, so a
         * NoSuchMethodException becomes a NoSuchMethodError, and any other type becomes an
         * IncompatibleClassChangeError.
         */
        static LinkageError failure( ReflectiveOperationException ex ) {
            if ( ex.getCause() instanceof LinkageError )
                return ( LinkageError )ex.getCause();

            LinkageError result = new IncompatibleClassChangeError( ex.getMessage() );

            if ( ex instanceof IllegalAccessException ) result = new IllegalAccessError( ex.getMessage() );
            if ( ex instanceof NoSuchMethodException ) result = new NoSuchMethodError( ex.getMessage() );
            if ( ex instanceof NoSuchFieldException ) result = new NoSuchFieldError( ex.getMessage() );
            // The new error is built with only a message, so its cause is still unset and
            // initCause can be called once here. It points at the original exception, or at that
            // exception's cause when one exists.
            result.initCause( ex.getCause() == null ? ex : ex.getCause() );
            return result;
        }

        /**
         * T is inferred as an unchecked type at each call, which lets checked throwables from
         * invokeExact escape without being declared. It never returns; the RuntimeException return
         * type lets callers write throw pass(it).
         */
        static < T extends Throwable > RuntimeException pass( Throwable t ) throws T {
            throw ( T )t;
        }
    }
}
